/*
 * Base for a profile driven through a platform proxy that arrives later through setProxy. Until
 * then it reports not ready, disconnected, forbidden or failed. Connect, disconnect and the
 * connection policy all go through one reflective helper, which turns any lookup or invocation
 * failure into null. Each caller maps that null to false or to the forbidden policy.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

/**
 * 一种蓝牙协议，经系统的协议代理（BluetoothProfile）操作；连接、断开与优先级是系统接口，
 * 经反射调用，调用不了时视为失败。
 */
abstract class ProxyProfile implements LocalBluetoothProfile {
    private static final int POLICY_ALLOWED = 100;
    private static final int POLICY_FORBIDDEN = 0;
    private final int ordinal;
    private BluetoothProfile proxy;

    ProxyProfile(int ordinal) {
        this.ordinal = ordinal;
    }

    void setProxy(BluetoothProfile proxy) {
        this.proxy = proxy;
    }

    /**
     * Builds the signature as BluetoothDevice followed by int for each extra argument, so extras
     * must be ints. For example, call("setConnectionPolicy", d, 100) looks up
     * setConnectionPolicy(BluetoothDevice, int).
     */
    private Object call(String method, BluetoothDevice device, Object... more) {
        if (proxy == null) {
            return null;
        }
        try {
            Class<?>[] types = new Class<?>[1 + more.length];
            Object[] args = new Object[1 + more.length];
            types[0] = BluetoothDevice.class;
            args[0] = device;
            for (int i = 0; i < more.length; i++) {
                types[i + 1] = int.class;
                args[i + 1] = more[i];
            }
            return proxy.getClass().getMethod(method, types).invoke(proxy, args);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isProfileReady() {
        return proxy != null;
    }

    @Override
    public boolean isAutoConnectable() {
        return true;
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        // Boolean.TRUE.equals turns a null or non-Boolean result into false.
        return Boolean.TRUE.equals(call("connect", device));
    }

    @Override
    public boolean disconnect(BluetoothDevice device) {
        return Boolean.TRUE.equals(call("disconnect", device));
    }

    @Override
    public int getConnectionStatus(BluetoothDevice device) {
        // This uses the public proxy method directly, not the reflective helper.
        return proxy == null ? BluetoothProfile.STATE_DISCONNECTED : proxy.getConnectionState(device);
    }

    @Override
    public boolean isPreferred(BluetoothDevice device) {
        return getPreferred(device) > POLICY_FORBIDDEN;
    }

    @Override
    public int getPreferred(BluetoothDevice device) {
        Object policy = call("getConnectionPolicy", device);
        // A missing method or a failed call yields 0, so isPreferred then reports false; any
        // positive policy counts as preferred.
        return policy instanceof Integer ? (Integer) policy : POLICY_FORBIDDEN;
    }

    @Override
    public void setPreferred(BluetoothDevice device, boolean preferred) {
        call("setConnectionPolicy", device, preferred ? POLICY_ALLOWED : POLICY_FORBIDDEN);
    }

    @Override
    public int getOrdinal() {
        return ordinal;
    }

    @Override
    public int getNameResource(BluetoothDevice device) {
        return 0;
    }

    @Override
    public int getSummaryResourceForDevice(BluetoothDevice device) {
        return 0;
    }

    /**
     * Zero is returned unless a subclass overrides it, as HidProfile does for the icon.
     */
    @Override
    public int getDrawableResource(BluetoothClass btClass) {
        return 0;
    }
}
