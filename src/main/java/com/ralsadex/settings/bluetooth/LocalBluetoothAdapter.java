/*
 * Wraps the platform adapter handed in by LocalBluetoothManager, turning Bluetooth on or off and
 * starting or stopping device discovery without overlapping scans.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * 本机蓝牙适配器：开关与设备扫描。
 */
class LocalBluetoothAdapter {
    private final BluetoothAdapter adapter;

    LocalBluetoothAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    BluetoothAdapter getAdapter() {
        return adapter;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public void setBluetoothEnabled(boolean enabled) {
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    public boolean isDiscovering() {
        return adapter.isDiscovering();
    }

    public void cancelDiscovery() {
        adapter.cancelDiscovery();
    }

    /** 开始扫描；force 为真时先停止正在进行的扫描再重新开始。 */
    public void startScanning(boolean force) {
        // Example: if discovering with force false, it returns at once; if discovering with force
        // true, it cancels and then restarts; if not discovering, it starts directly.
        if (adapter.isDiscovering()) {
            if (!force) {
                return;
            }
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public void stopScanning() {
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
