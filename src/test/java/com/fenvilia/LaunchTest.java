/*
 * Checks what launching DarkEdenActivity sets up and a few activity services that the game calls.
 * The user info, notification channel, tracker starts and billing connection are read after
 * launch. The toast, error popup, root check and battery level are each driven directly and
 * checked against what the game or the screen shows.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.dranoto.darkedenmgp12.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends RunningGame {

    @Test
    public void launchSetsUpTheSdksAndFillsUserInfo() throws Exception {
        UserInfo info = activity.m_userInrfo;
        // The advertising id is filled on another thread, so the test idles until it arrives.
        waitFor(() -> info.advertisingId != null);

        // deviceOS is expected as 35 followed by the release in parentheses; the language is
        // expected as language and region joined by a hyphen.
        assertEquals(Arrays.asList("google", Build.MODEL, "35(" + Build.VERSION.RELEASE + ")", "en-US"),
                Arrays.asList(info.market, info.deviceModel, info.deviceOS, info.deviceLanguage));
        assertNotNull(info.advertisingId);
        assertNotNull(info.fcmToken);
        assertNotNull(activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(text(R.string.default_notification_channel_id)));
        // AppsFlyer's second log line is its start; the first is logged earlier in launch.
        assertTrue(logs("AppsFlyer").get(1).startsWith("start "));
        assertTrue(logs("Adjust").get(0).startsWith("onCreate app token " + text(R.string.adjust_app_token) + ", environment production"));
        // Billing is connected: the unconsumed check answers.
        game("accountLoginConsumeCheck");
        assertNotNull(told("OnNoConsumeItemClear"));
    }

    @Test
    public void theGameShowsAToast() throws Exception {
        game("makeToast", "Server maintenance");

        assertEquals("Server maintenance", toast());
    }

    @Test
    public void errorPopupCannotBeDismissed() {
        activity.InitErrorPopupMsg(R.string.TEXT_PURCHASE_FAIL);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.TEXT_PURCHASE_FAIL), shadowOf(dialog).getMessage());
        // The only button is the positive one, labelled with the cancel text, and back or outside
        // touches cannot close the popup.
        assertEquals(text(R.string.permission_btn_cancel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void rootCheckFindsSu() {
        boolean su = false;
        // The expected answer comes from the test machine: CheckRooting should be true exactly
        // when an executable named su is in some PATH directory.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            su |= new File(dir, "su").canExecute();
        }

        assertEquals(su, activity.CheckRooting());
    }

    @Test
    public void batteryLevelReachesTheGame() {
        // A level of 45 on a scale of 50 becomes 45 * 100 / 50 = 90 in BatteryLevelReceiver, which
        // the game receives as "90".
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        idle();

        assertEquals(Arrays.asList("90"), told("setBatteryLevel"));
    }
}
