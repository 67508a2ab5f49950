/*
 * Invokes BluetoothDevice pairing methods by name through reflection on the given class and
 * returns the Boolean each call yields. Any lookup or invocation failure propagates to the caller
 * as an exception.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;

/**
 * 蓝牙配对操作，经反射调用 BluetoothDevice 的方法（部分为系统接口，调用失败时抛出异常）。
 */
public class ClsUtils {

    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("createBond").invoke(device);
    }

    public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("removeBond").invoke(device);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        // The Object cast makes the byte array the single argument of invoke, instead of being
        // spread as its varargs array. The PIN is sent as its UTF-8 bytes.
        return (Boolean) btClass.getMethod("setPin", byte[].class).invoke(device,
                (Object) pin.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("cancelPairingUserInput").invoke(device);
    }
}
