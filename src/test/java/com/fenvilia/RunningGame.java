package com.fenvilia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvilia.darkeden.DarkEdenActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as it runs: DarkEdenActivity launched, the game's calls made as JNI makes them (the
 * private static senders of JniHandlerFenvilia), and what the game was told read from the log of
 * the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningGame {
    protected ActivityController<DarkEdenActivity> controller;
    protected DarkEdenActivity activity;

    @Before
    public void launch() {
        // Signed-in users live in the Auth stand-in for the whole process, as on a device.
        FirebaseAuth.getInstance().signOut();
        controller = Robolectric.buildActivity(DarkEdenActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(DarkEdenActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles the main looper until the condition holds, for work done on other threads.
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    // A call of the native game into Java.
    protected static void game(String sender, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = JniHandlerFenvilia.class.getDeclaredMethod(sender, types);
        method.setAccessible(true);
        method.invoke(null, (Object[]) args);
        idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // Each of the game's callbacks of that name, as logged.
    protected static List<String> calls(String callback) {
        List<String> calls = new ArrayList<>();
        for (String message : logs(NativeGame.TAG)) {
            if (message.startsWith(callback + "(")) {
                calls.add(message);
            }
        }
        return calls;
    }

    // The arguments of the game's last callback of that name, or null if there was none.
    protected static List<String> told(String callback) {
        List<String> calls = calls(callback);
        if (calls.isEmpty()) {
            return null;
        }
        String last = calls.get(calls.size() - 1);
        String list = last.substring(callback.length() + 1, last.length() - 1);
        return list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(", "));
    }

    // The activity that the app started for a result answers it.
    protected void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int id) {
        return activity.getString(id);
    }
}
