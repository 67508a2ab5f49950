/*
 * Chooses the icon for an input device from its Bluetooth device class, and passes the fixed
 * ordinal 3 to the shared proxy-based profile behaviour.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothClass;

import com.ralsadex.gamecenter.R;

/**
 * 输入设备（手柄、键盘、鼠标）协议 HID_HOST。
 */
class HidProfile extends ProxyProfile {

    HidProfile() {
        super(3);
    }

    @Override
    public int getDrawableResource(BluetoothClass btClass) {
        if (btClass == null) {
            return R.drawable.ic_bt_misc_hid;
        }
        // Keyboards, with or without pointing, share one icon and pointing devices get another. A
        // null class or any other class falls back to the generic input icon.
        switch (btClass.getDeviceClass()) {
            case BluetoothClass.Device.PERIPHERAL_KEYBOARD:
            case BluetoothClass.Device.PERIPHERAL_KEYBOARD_POINTING:
                return R.drawable.ic_bt_keyboard_hid;
            case BluetoothClass.Device.PERIPHERAL_POINTING:
                return R.drawable.ic_bt_pointing_hid;
            default:
                return R.drawable.ic_bt_misc_hid;
        }
    }
}
