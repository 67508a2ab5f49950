/*
 * Wraps one Android BluetoothDevice together with the profile collection it was created with, and
 * a listener list that dispatchAttributesChanged notifies in registration order while holding that
 * list's lock.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 一个已配对或扫描到的蓝牙设备及其可用的协议。
 */
class CachedBluetoothDevice {
    private final BluetoothDevice device;
    private final Collection<LocalBluetoothProfile> profiles;
    private final List<Callback> callbacks = new ArrayList<Callback>();

    CachedBluetoothDevice(BluetoothDevice device, Collection<LocalBluetoothProfile> profiles) {
        this.device = device;
        this.profiles = profiles;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        String name = device.getName();
        // Falls back to the hardware address when the device reports no name, so a nameless device
        // shows up as its address.
        return name != null ? name : device.getAddress();
    }

    public Collection<LocalBluetoothProfile> getProfiles() {
        return profiles;
    }

    public int getProfileConnectionState(LocalBluetoothProfile profile) {
        // Asks the profile on every call instead of caching, so the state returned is always
        // current.
        return profile.getConnectionStatus(device);
    }

    public void registerCallback(Callback callback) {
        synchronized (callbacks) {
            // Duplicates are not filtered, so a callback registered twice is notified twice.
            callbacks.add(callback);
        }
    }

    /** 设备的名称或状态有变化时通知已登记者。 */
    void dispatchAttributesChanged() {
        synchronized (callbacks) {
            for (Callback callback : callbacks) {
                callback.onDeviceAttributesChanged();
            }
        }
    }

    public interface Callback {
        void onDeviceAttributesChanged();
    }
}
