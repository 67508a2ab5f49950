/*
 * Broadcast receiver whose onReceive is empty, so any delivered intent produces no effect.
 */
package com.ralsadex.settings.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
