/** Stand-in for the AppsFlyer SDK's AppsFlyerLib: records what the attribution service would receive (its servers are not reachable here). */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;

    private String devKey;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /**
     * The listener and context are ignored: this stub never reports conversion data, unlike
     * AppsFlyer, which calls the listener back.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName() + " (dev key " + devKey + ")");
    }

    public void setDebugLog(boolean debugLog) {
        Log.d(TAG, "setDebugLog " + debugLog);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i(TAG, "logEvent " + eventName + " " + (values == null ? "{}" : values.toString()));
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }
}
