/** Stand-in for the Bugsnag SDK's Bugsnag: notes that crash reporting was started (its servers are not reachable here). */
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public class Bugsnag {
    public static void start(Context context) {
        Log.i("Bugsnag", "start " + context.getPackageName());
    }
}
