/*
 * Requests platform proxies for the A2DP and HID host profiles through one shared callback. The
 * callback hands each proxy to its matching profile object, clears it on disconnect and then tells
 * every registered listener. isProfileReady on either profile stays false until its proxy arrives.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A2DP 与 HID 协议：向系统取得它们的代理，取得或失去时通知登记的监听者。
 */
class LocalBluetoothProfileManager {
    /** BluetoothProfile.HID_HOST, which the public SDK does not name. */
    private static final int HID_HOST = 4;
    private final A2dpProfile a2dpProfile = new A2dpProfile();
    private final HidProfile hidProfile = new HidProfile();
    private final List<ServiceListener> listeners = new ArrayList<ServiceListener>();

    LocalBluetoothProfileManager(Context context, BluetoothAdapter adapter) {
        // A2DP goes to its own profile; every other profile id goes to the HID profile, and only
        // the HID host proxy is requested besides A2DP.
        BluetoothProfile.ServiceListener proxyListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                (profile == BluetoothProfile.A2DP ? (ProxyProfile) a2dpProfile : hidProfile).setProxy(proxy);
                // Listeners are walked over a copy taken under the lock, so a listener added
                // during the loop does not disturb the iteration and is first called on the next
                // event.
                for (ServiceListener listener : copy()) {
                    listener.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                (profile == BluetoothProfile.A2DP ? (ProxyProfile) a2dpProfile : hidProfile).setProxy(null);
                for (ServiceListener listener : copy()) {
                    listener.onServiceDisconnected();
                }
            }
        };
        adapter.getProfileProxy(context, proxyListener, BluetoothProfile.A2DP);
        adapter.getProfileProxy(context, proxyListener, HID_HOST);
    }

    private synchronized List<ServiceListener> copy() {
        return new ArrayList<ServiceListener>(listeners);
    }

    public A2dpProfile getA2dpProfile() {
        return a2dpProfile;
    }

    public HidProfile getHidProfile() {
        return hidProfile;
    }

    /**
     * A new list is built on each call, with HID first and then A2DP.
     */
    Collection<LocalBluetoothProfile> getProfiles() {
        List<LocalBluetoothProfile> profiles = new ArrayList<LocalBluetoothProfile>();
        profiles.add(hidProfile);
        profiles.add(a2dpProfile);
        return profiles;
    }

    /**
     * Duplicate listeners are kept, and each entry is notified separately.
     */
    public synchronized void addServiceListener(ServiceListener listener) {
        listeners.add(listener);
    }

    public interface ServiceListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
