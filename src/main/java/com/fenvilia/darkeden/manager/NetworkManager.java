package com.fenvilia.darkeden.manager;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi up for the game's connection.
 */
public class NetworkManager {
    private static WifiManager wifiManager;
    private static WifiManager.WifiLock wifiLock;

    public static void initHandler(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Takes the Wi-Fi lock once and holds it for the life of the process. initHandler must have run.
     */
    public static void acquireWifiLock(Context context) {
        if (wifiLock == null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, context.getPackageName());
        }
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }
}
