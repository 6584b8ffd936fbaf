package com.fenvilia.darkeden.manager;

import com.fenvilia.NativeGame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of ArcaneJniManager: each call is logged by NativeGame.
 */
@Implements(ArcaneJniManager.class)
public class ShadowArcaneJniManager {
    @Implementation
    protected static void checkPermission() {
        NativeGame.call("checkPermission");
    }

    @Implementation
    protected static void completeVideoJava() {
        NativeGame.call("completeVideoJava");
    }

    @Implementation
    protected static void setBatteryLevel(int percent) {
        NativeGame.call("setBatteryLevel", percent);
    }
}
