/*
 * Keeps one cached wrapper per Bluetooth address: addDevice creates or reuses it, and
 * getCachedDevicesCopy merges in bonded devices before returning a snapshot.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 已知蓝牙设备的列表：已配对的设备和扫描时找到的设备，按地址各记一份。
 */
class CachedBluetoothDeviceManager {
    private final LocalBluetoothAdapter adapter;
    private final LocalBluetoothProfileManager profileManager;
    /**
     * LinkedHashMap keeps first-seen order, so the copy lists devices in the order they were
     * added.
     */
    private final Map<String, CachedBluetoothDevice> devices = new LinkedHashMap<String, CachedBluetoothDevice>();

    CachedBluetoothDeviceManager(LocalBluetoothAdapter adapter, LocalBluetoothProfileManager profileManager) {
        this.adapter = adapter;
        this.profileManager = profileManager;
    }

    synchronized CachedBluetoothDevice addDevice(BluetoothDevice device) {
        CachedBluetoothDevice cached = devices.get(device.getAddress());
        if (cached == null) {
            cached = new CachedBluetoothDevice(device, profileManager.getProfiles());
            devices.put(device.getAddress(), cached);
        } else {
            // An existing entry is reused and keeps its original BluetoothDevice object; only its
            // listeners are told something may have changed.
            cached.dispatchAttributesChanged();
        }
        return cached;
    }

    public synchronized Collection<CachedBluetoothDevice> getCachedDevicesCopy() {
        for (BluetoothDevice device : adapter.getAdapter().getBondedDevices()) {
            // Because known addresses are skipped, bonded devices already in the cache fire no
            // callbacks here.
            if (!devices.containsKey(device.getAddress())) {
                addDevice(device);
            }
        }
        // Returns a new list, so callers can iterate after the lock is released, though the device
        // objects in it are shared.
        return new ArrayList<CachedBluetoothDevice>(devices.values());
    }
}
