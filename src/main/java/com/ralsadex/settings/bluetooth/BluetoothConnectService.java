/*
 * An Android Service that refuses binding by returning null from onBind and does nothing else.
 */
package com.ralsadex.settings.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BluetoothConnectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
