/** Stand-in for the Naver Game SDK's NNGLink: records which community page would open (the community site is not reachable here). */
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.util.Log;

public class NNGLink {
    private static final String TAG = "NNGLink";
    private static String clientId;

    public static void initModule(Activity activity, String clientId, String clientSecret, String serviceKey) {
        NNGLink.clientId = clientId;
        Log.i(TAG, "initModule client " + clientId + " (service key " + serviceKey + ")");
    }

    public static void startHome(Activity activity) {
        Log.i(TAG, "startHome (client " + clientId + ")");
    }

    public static void startBoard(Activity activity, int boardId) {
        Log.i(TAG, "startBoard " + boardId + " (client " + clientId + ")");
    }

    public static void startFeed(Activity activity, int feedId, boolean isTempSaved) {
        Log.i(TAG, "startFeed " + feedId + " tempSaved=" + isTempSaved + " (client " + clientId + ")");
    }
}
