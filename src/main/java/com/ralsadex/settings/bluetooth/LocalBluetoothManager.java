/*
 * Builds one process-wide holder of the adapter wrapper, the profile manager and the device cache,
 * created by the first getInstance call that finds a platform adapter. It also listens for
 * discovery results and adds each found device to the device cache, so scans started through the
 * adapter wrapper fill that cache.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 本机蓝牙的入口（单例）：适配器、协议与已知设备；扫描到的设备记入设备列表。
 * 没有蓝牙适配器时 getInstance 返回 null。
 */
class LocalBluetoothManager {
    private static LocalBluetoothManager instance;
    private final LocalBluetoothAdapter adapter;
    private final LocalBluetoothProfileManager profileManager;
    private final CachedBluetoothDeviceManager deviceManager;

    private LocalBluetoothManager(Context context, BluetoothAdapter bluetoothAdapter) {
        adapter = new LocalBluetoothAdapter(bluetoothAdapter);
        profileManager = new LocalBluetoothProfileManager(context, bluetoothAdapter);
        // The device cache is built last because it takes both the adapter wrapper and the profile
        // manager.
        deviceManager = new CachedBluetoothDeviceManager(adapter, profileManager);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Broadcasts that lack the device extra are ignored.
                if (device != null) {
                    deviceManager.addDevice(device);
                }
            }
        }, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    public static synchronized LocalBluetoothManager getInstance(Context context) {
        if (instance == null) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no adapter, instance stays null, so every later call looks for the adapter
            // again and also returns null.
            if (bluetoothAdapter == null) {
                return null;
            }
            // Construction and receiver registration use the application context, not the caller's
            // context.
            instance = new LocalBluetoothManager(context.getApplicationContext(), bluetoothAdapter);
        }
        return instance;
    }

    public LocalBluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public LocalBluetoothProfileManager getProfileManager() {
        return profileManager;
    }

    public CachedBluetoothDeviceManager getCachedDeviceManager() {
        return deviceManager;
    }
}
