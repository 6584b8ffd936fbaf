/*
 * Feeds Firebase Cloud Messaging intents to the app's FCM service and checks what each kind of
 * message leads to. A data message schedules MyWorker through WorkManager, a notification message
 * posts a notification on the default channel, and a new token reaches the activity's user info.
 * deliver() creates and starts the service with the intent, then idles the main looper so that
 * posted work runs.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dranoto.darkedenmgp12.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends RunningGame {
    /**
     * The action the push service uses to deliver a message to the app.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    // What the push service hands to the app's FirebaseMessagingService.
    private FCM deliver(Intent intent) {
        // Creates the service with the intent and starts it with flags 0 and start id 1, as a
        // delivery would.
        FCM service = Robolectric.buildService(FCM.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /**
     * Returns null while no work is tagged with MyWorker's class name; a failed query fails the
     * test as an AssertionError.
     */
    private static WorkInfo.State stateOfMyWorker(WorkManager workManager) {
        try {
            List<WorkInfo> infos = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDataMessageRunsMyWorker() throws Exception {
        // What Android does before the first activity: the manifest's provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dranoto.darkedenmgp12.androidx-startup");

        // A message with only data, and no notification part, is what leads the service to
        // schedule MyWorker.
        deliver(new Intent(RECEIVE).putExtra("event", "reward"));

        WorkManager workManager = WorkManager.getInstance(activity);
        // The worker runs off the main thread, so the test waits until its state is finished and
        // then expects success.
        waitFor(() -> stateOfMyWorker(workManager) != null && stateOfMyWorker(workManager).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, stateOfMyWorker(workManager));
        assertTrue(logs("dev.tag").contains("Performing long running task in scheduled job"));
    }

    @Test
    public void aNotificationMessagePostsItsBody() {
        FCM service = deliver(new Intent(RECEIVE).putExtra("gcm.notification.body", "Double EXP tonight"));

        // The notification is posted with id 0; its text is the message's notification body.
        Notification notification = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Double EXP tonight", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(text(R.string.default_notification_channel_id), notification.getChannelId());
    }

    @Test
    public void aNewPushTokenReachesUserInfo() {
        // A token update goes straight to m_userInrfo.fcmToken, which the game later gets in
        // OnLoginUserInfo.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-2"));

        assertEquals("push-token-2", activity.m_userInrfo.fcmToken);
    }
}
