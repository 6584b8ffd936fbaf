package com.fenvilia.darkeden.manager;

import com.fenvilia.darkeden.DarkEdenActivity;

/**
 * The game's side of the activity: the native methods below are implemented by the game library.
 */
public class ArcaneJniManager {
    private static DarkEdenActivity ref;

    /**
     * Keeps the activity that the game's calls are made on.
     */
    public static void setRef(DarkEdenActivity activity) {
        ref = activity;
    }

    // The storage permission has been granted.
    public static native void checkPermission();

    // The video has ended or was skipped.
    public static native void completeVideoJava();

    // The battery's charge, in percent.
    public static native void setBatteryLevel(int percent);
}
