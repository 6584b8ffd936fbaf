package com.fenvilia.darkeden;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (`mvn -q test-compile exec:exec`): Robolectric is the host here. This does the host's
 * part and no more: it starts the manifest's content provider as Android does before the first
 * activity, then launches the launcher activity through create, start and resume, with the app's
 * log (android.util.Log) on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dranoto.darkedenmgp12.androidx-startup");
        Robolectric.buildActivity(DarkEdenActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
