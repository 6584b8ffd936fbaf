package com.fenvilia;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the native game library (C++, not in this repo): the shadows beside this class
 * implement every native method of the project through it, and it logs each call with its
 * arguments under the tag "native", e.g. "OnLoginSuccess(uid, token, google.com)".
 */
public class NativeGame {
    public static final String TAG = "native";

    public static void call(String method, Object... args) {
        String list = Arrays.toString(args);
        Log.i(TAG, method + "(" + list.substring(1, list.length() - 1) + ")");
    }
}
