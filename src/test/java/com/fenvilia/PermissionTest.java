/*
 * Checks how the activity handles the storage permission that the game waits for. checkPermission
 * reports the granted state of READ_MEDIA_IMAGES. A grant sent back with RC_PERMISSION_RESULT
 * tells the game at once. A denial shows a popup whose button opens this app's settings page, and
 * on return from it the permission is checked again and the game is told if it is now granted.
 */
package com.fenvilia;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionTest extends RunningGame {
    /**
     * READ_MEDIA_IMAGES is the permission that checkPermission and the result handler are tested
     * with.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Hands the activity the answer the system would give for its own request code, then idles so
     * that work posted by the handler runs.
     */
    private void result(int grant) {
        activity.onRequestPermissionsResult(DarkEdenActivity.RC_PERMISSION_RESULT, MEDIA, new int[] {grant});
        idle();
    }

    @Test
    public void checkPermissionAnswersWhetherStorageIsGranted() {
        shadowOf(activity.getApplication()).denyPermissions(MEDIA);
        assertFalse(activity.checkPermission());

        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        assertTrue(activity.checkPermission());
    }

    @Test
    public void aGrantTellsTheGame() {
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);

        // A grant reaches the game through its native checkPermission and shows no popup.
        result(PERMISSION_GRANTED);

        assertNotNull(told("checkPermission"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDenialAsksAgainAndTheSettingsReturnTellsTheGame() {
        shadowOf(activity.getApplication()).denyPermissions(MEDIA);

        result(PERMISSION_DENIED);

        // A denial does not tell the game; instead a popup asks again with permission_text.
        assertNull(told("checkPermission"));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(text(R.string.permission_text), shadowOf(popup).getMessage());

        // The popup's positive button starts the app details settings screen for this package, for
        // a result.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.dranoto.darkedenmgp12", settings.intent.getDataString());

        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        // Returning from settings re-checks the permission whatever the result code, so
        // RESULT_CANCELED is enough once it has been granted.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNotNull(told("checkPermission"));
    }
}
