/** Stand-in for the Adjust SDK's Adjust: records what the attribution service would receive (its servers are not reachable here). */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate app token " + config.appToken + ", environment " + config.environment
                + ", secret id " + config.secretId + ", log level " + config.logLevel);
    }

    public static boolean isEnabled() {
        return config != null;
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken + " {revenue=" + event.revenue
                + ", currency=" + event.currency + ", orderId=" + event.orderId + "}");
    }
}
