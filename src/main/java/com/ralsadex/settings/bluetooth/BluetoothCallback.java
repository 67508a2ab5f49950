package com.ralsadex.settings.bluetooth;

/**
 * Called when something related to bluetooth device connection state or
 * bluetooth adapter state changes
 */
interface BluetoothCallback {

    /**
     * Called when the bluetooth adapter state has changed.
     */
    public void onBluetoothStateChanged(int bluetoothState);

    /**
     * Called when the scanning state of the bluetooth adapter has changed.
     */
    public void onScanningStateChanged(boolean started);

    /**
     * Called when a new device is found.
     */
    public void onDeviceAdded(CachedBluetoothDevice cachedDevice);
    
    /**
     * Called when a device is deleted.
     */
    public void onDeviceDeleted(CachedBluetoothDevice cachedDevice);

    /**
     * Called when the bond state of a device has been changed.
     */
    public void onDeviceBondStateChanged(CachedBluetoothDevice cachedDevice,
            int bondState);

    
}
