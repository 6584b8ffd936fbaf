package com.fenvilia.darkeden.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fenvilia.darkeden.manager.ArcaneJniManager;

/**
 * Turns the battery broadcast into a charge percentage and hands it to the game.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A broadcast without a level or scale tells nothing.
        if (level < 0 || scale <= 0) {
            return;
        }
        ArcaneJniManager.setBatteryLevel(level * 100 / scale);
    }
}
