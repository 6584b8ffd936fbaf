package com.fenvilia;

import android.util.Log;

/**
 * The project's log helper, onto android.util.Log.
 */
public class Dlog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
