/*
 * Contract for a Bluetooth profile: readiness and connectability checks, per-device connect and
 * disconnect, status and preference queries, and resource lookups for names, summaries and icons.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * An interface defining the methods that should be implemented by each Bluetooth
 * profile.
 */
interface LocalBluetoothProfile {
    public boolean isProfileReady();

    public boolean isAutoConnectable();

    public boolean isConnectable();

    public boolean connect(BluetoothDevice device);

    public boolean disconnect(BluetoothDevice device);

    public int getConnectionStatus(BluetoothDevice device);

    public boolean isPreferred(BluetoothDevice device);

    /**
     * Preference is read both as a boolean through isPreferred and as an int here, while
     * setPreferred takes only a boolean.
     */
    public int getPreferred(BluetoothDevice device);

    public int getOrdinal();

    public int getNameResource(BluetoothDevice device);

    public int getSummaryResourceForDevice(BluetoothDevice device);

    public int getDrawableResource(BluetoothClass btClass);

    public void setPreferred(BluetoothDevice device, boolean preferred);
}
