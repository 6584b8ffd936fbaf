/*
 * Receives Firebase Cloud Messaging events and hands their results to the running game activity.
 * Tokens, whether fetched on demand by GetTokenNow or pushed through onNewToken, are written into
 * the activity's m_userInrfo.fcmToken field. This field is the only state the service shares. A
 * data payload enqueues a one-time MyWorker job. A notification payload is shown as a system
 * notification that reopens the activity. Every path reaches the activity through getActivity,
 * which casts DarkEdenActivity.getContext, so that context must be a DarkEdenActivity whenever
 * these callbacks run.
 */
package com.fenvilia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;

public class FCM extends FirebaseMessagingService {

    public DarkEdenActivity getActivity() {
        return (DarkEdenActivity) DarkEdenActivity.getContext();
    }

    //----------------------------------------------------------------------------------------------
    public void GetTokenNow()
    {
        // The token request completes asynchronously, so the field is set some time after this
        // method returns.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure only a log line is written, and any token already stored
                        // stays in place.
                        if (!task.isSuccessful()) {
                            Dlog.d("k.c.h9", "FCM getInstanceId failed");
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Dlog.d("k.c.h9", "FCM token : " + token);
                        // An empty token is skipped so it cannot overwrite a token stored earlier.
                        if(!token.isEmpty())
                            getActivity().m_userInrfo.fcmToken = token;
                    }
                });

    }
    /**
     * A message that carries both a data payload and a notification payload takes both branches.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        // The request carries no input data, so MyWorker receives nothing from the message itself.
        WorkManager.getInstance(getActivity()).beginWith(work).enqueue();
    }

    private void handleNow() {
        Dlog.d("k.c.h9", "Short lived task is done.");
    }

    // The token reaches the game server with the next OnLoginUserInfo.
    private void sendRegistrationToServer(String token) {
        getActivity().m_userInrfo.fcmToken = token;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, getActivity().getClass());
        // With CLEAR_TOP, a tap closes any activities above an existing instance of the activity
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once, and FLAG_IMMUTABLE stops the
        // sender from altering the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists adds no second channel, so this can run
            // on every message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Because the ID is always 0, each new notification replaces the one still showing.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
