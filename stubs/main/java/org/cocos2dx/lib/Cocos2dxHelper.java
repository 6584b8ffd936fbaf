package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper key-value store: the values are kept in the
 * app's SharedPreferences, so they survive a restart of the activity.
 */
public class Cocos2dxHelper {
    private static SharedPreferences sPreferences;

    static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static double getDoubleForKey(String key, double defaultValue) {
        return Double.longBitsToDouble(sPreferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public static void setDoubleForKey(String key, double value) {
        sPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
