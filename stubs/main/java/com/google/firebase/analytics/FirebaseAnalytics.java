/** Stand-in for Firebase's FirebaseAnalytics: records what the analytics service would receive (its servers are not reachable here). */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // An unparcelled Bundle prints its keys and values.
        Log.i(TAG, "logEvent " + name + " " + params);
    }
}
