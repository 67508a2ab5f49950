/*
 * Drives the gamepad manager screen end to end: the hub's tile opens it, and the test then plays
 * the Bluetooth stack by sending broadcasts. Shared state per test is the hid stub, whose
 * per-address states the screen reads and whose calls log the test asserts on, and the bonded set
 * handed to the shadow adapter. Devices prepared with paired and connected exist before open,
 * while add and send act on an already open screen. Every broadcast and key press is followed by
 * idling the main looper so receivers and posted work run before the asserts.
 */
package com.ralsadex.settings.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.activities.ManagerActivity;
import com.ralsadex.appstore.view.BluetoothConfirmDialog;
import com.ralsadex.gamecenter.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.StubServer;

/**
 * The gamepad manager, opened from the manager hub's gamepad tile. The Bluetooth adapter and devices are
 * Robolectric's shadows; the system's input-device (HID host) profile is played by {@link HidHost}, and the
 * test sends the broadcasts the Bluetooth stack would (found, bonded, connected, disconnected).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class HandleManageTest {
    /** A gamepad name the screen accepts: its own constant (the first *_GAMER field). */
    private static final String PAD = padName();
    /**
     * The Robolectric application, used to start the hub and send broadcasts.
     */
    private Application app;
    private ShadowBluetoothAdapter adapter;
    /**
     * A fresh stub per test. States default to disconnected until a helper or test sets them.
     */
    private final HidHost hid = new HidHost();
    /**
     * The set given to the adapter as its bonded devices; paired and add put devices into it.
     */
    private final Set<BluetoothDevice> bonded = new LinkedHashSet<>();
    /**
     * The manager screen most recently opened by open().
     */
    private Activity screen;

    /** The system's HID host profile (hidden API the app reaches by reflection): connects what it is asked to. */
    public static class HidHost implements BluetoothProfile {
        /**
         * Profile state per device address; an address not in the map reads as disconnected.
         */
        final Map<String, Integer> states = new HashMap<>();
        /**
         * "connect <address>" and "disconnect <address>" entries, in call order.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Only records the call. A test marks the device connected itself, before sending
         * ACL_CONNECTED.
         */
        public boolean connect(BluetoothDevice device) {
            calls.add("connect " + device.getAddress());
            return true;
        }

        public boolean disconnect(BluetoothDevice device) {
            calls.add("disconnect " + device.getAddress());
            // Unlike connect, this also sets the address to disconnected.
            states.put(device.getAddress(), STATE_DISCONNECTED);
            return true;
        }

        public int getConnectionPolicy(BluetoothDevice device) {
            return 100;
        }

        @Override
        public int getConnectionState(BluetoothDevice device) {
            Integer state = states.get(device.getAddress());
            return state == null ? STATE_DISCONNECTED : state;
        }

        @Override
        public List<BluetoothDevice> getConnectedDevices() {
            // Connected-device lists stay empty; connection state is given per address only
            // through getConnectionState.
            return new ArrayList<>();
        }

        @Override
        public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
            return new ArrayList<>();
        }

        @Override
        public void onServiceConnected(IBinder service) {
        }

        @Override
        public void onServiceDisconnected() {
        }

        @Override
        public BluetoothAdapter getAdapter() {
            return BluetoothAdapter.getDefaultAdapter();
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // A new process: the program's Bluetooth manager (static) is made again with this run's adapter.
        ReflectionHelpers.setStaticField(LocalBluetoothManager.class, "instance", null);
        adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        // hid answers whenever a proxy for profile id 4 is requested from the default adapter.
        adapter.setProfileProxy(4, hid);
        adapter.setBondedDevices(bonded);
    }

    @Test
    public void opensWithThePairedGamepadsAsPadsAndTheAddButton() throws Exception {
        // Every test device has the gamepad class of device, so the keyboard is told apart only by
        // its name, which is not the accepted one.
        connected(paired(device("00:00:00:00:00:01", PAD)));
        connected(paired(device("00:00:00:00:00:02", PAD)));
        connected(paired(device("00:00:00:00:00:03", "Keyboard")));
        open();
        // Only the two gamepads get pads, listed with the higher number first.
        assertArrayEquals(new String[] { "手柄2", "手柄1" }, padTitles());
        assertEquals("已连接", text(pads().get(0), R.id.handle_state));
        // The add tile shows its label even with pads present.
        assertEquals("添加手柄", text(screen.findViewById(R.id.add_handle), R.id.text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buy_handle_img).getVisibility());
        // The buy QR of the formal servers (no /system/etc/seven.config).
        assertEquals(R.drawable.buy_qr_code_0,
                shadowOf(((ImageView) screen.findViewById(R.id.qr_code_img)).getDrawable()).getCreatedFromResId());
        // The menu shows on MENU only.
        View menu = screen.findViewById(R.id.menu_view);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu's entry has view id 100.
        assertEquals("删除手柄", ((TextView) menu.findViewById(100)).getText().toString());
    }

    @Test
    public void focusingAddScansAndAFoundGamepadIsPairedConnectedAndListed() throws Exception {
        open();
        // The add tile holds the focus on open, and discovery is already running.
        assertTrue(screen.findViewById(R.id.add_handle).isFocused());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice pad = device("00:00:00:00:00:01", PAD);
        add(pad);
        // Adding a found gamepad makes the screen ask the HID profile to connect it, as the first
        // call.
        assertEquals("connect 00:00:00:00:00:01", hid.calls.get(0));
        assertArrayEquals(new String[] { "手柄1" }, padTitles());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A confirm dialog is left showing after the pad appears.
        assertTrue(dialog instanceof BluetoothConfirmDialog && dialog.isShowing());
    }

    @Test
    public void aDisconnectedGamepadLosesItsPad() throws Exception {
        connected(paired(device("00:00:00:00:00:01", PAD)));
        BluetoothDevice second = connected(paired(device("00:00:00:00:00:02", PAD)));
        open();
        // The profile state is changed before the broadcast so that what the screen reads from hid
        // matches the event.
        hid.states.put(second.getAddress(), BluetoothProfile.STATE_DISCONNECTED);
        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, second);
        assertArrayEquals(new String[] { "手柄1" }, padTitles());
        // The remaining pad's tag is its device address.
        assertEquals("00:00:00:00:00:01", pads().get(0).getTag());
        // The screen also asks the profile to disconnect the gamepad that dropped.
        assertTrue(hid.calls.contains("disconnect 00:00:00:00:00:02"));
    }

    @Test
    public void onlyGamepadsArePairedAndListed() throws Exception {
        open();
        BluetoothDevice keyboard = device("00:00:00:00:00:09", "Keyboard");
        // A found device with a non-gamepad name is not bonded.
        send(BluetoothDevice.ACTION_FOUND, keyboard);
        assertEquals(BluetoothDevice.BOND_NONE, keyboard.getBondState());
        hid.states.put(keyboard.getAddress(), BluetoothProfile.STATE_CONNECTED);
        send(BluetoothDevice.ACTION_ACL_CONNECTED, keyboard);
        assertEquals(0, pads().size());
        // The keyboard is neither connected nor disconnected through the profile.
        assertTrue(hid.calls.isEmpty());
    }

    @Test
    public void padsAreNumberedAfterAddAndRemove() throws Exception {
        open();
        BluetoothDevice first = device("00:00:00:00:00:01", PAD);
        BluetoothDevice second = device("00:00:00:00:00:02", PAD);
        add(first);
        // The confirm dialog from the first add is closed before the second add.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        add(second);
        assertArrayEquals(new String[] { "手柄2", "手柄1" }, padTitles());
        hid.states.put(first.getAddress(), BluetoothProfile.STATE_DISCONNECTED);
        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, first);
        // With the first gamepad gone, the remaining pad is renumbered 1.
        assertArrayEquals(new String[] { "手柄1" }, padTitles());
        // The first gamepad comes back.
        hid.states.put(first.getAddress(), BluetoothProfile.STATE_CONNECTED);
        send(BluetoothDevice.ACTION_ACL_CONNECTED, first);
        assertArrayEquals(new String[] { "手柄2", "手柄1" }, padTitles());
        // The returning gamepad now takes number 2 and is listed first, so numbers follow
        // connection order rather than device identity.
        assertEquals(first.getAddress(), pads().get(0).getTag());
    }

    @Test
    public void aFoundPairedGamepadThatIsNotConnectedIsUnpairedAndPairedAgain() throws Exception {
        open();
        // Bonded but never marked connected in hid.
        BluetoothDevice pad = paired(device("00:00:00:00:00:01", PAD));
        shadowOf(pad).setCreatedBond(true);
        send(BluetoothDevice.ACTION_FOUND, pad);
        // Found while bonded and not connected, the gamepad's bond is removed first.
        assertEquals(BluetoothDevice.BOND_NONE, pad.getBondState());
        shadowOf(pad).setCreatedBond(true);
        send(BluetoothDevice.ACTION_BOND_STATE_CHANGED, pad);
        // On the bond-state broadcast the gamepad is bonded again.
        assertEquals(BluetoothDevice.BOND_BONDED, pad.getBondState());
    }

    @Test
    public void bluetoothOffShowsTheDisabledView() throws Exception {
        adapter.setEnabled(false);
        open();
        // The screen switches Bluetooth on; then the box turns it off again.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        adapter.setEnabled(false);
        // An adapter state change carries no device extra.
        send(BluetoothAdapter.ACTION_STATE_CHANGED, null);
        TextView disabled = screen.findViewById(R.id.bluetooth_disable_View);
        assertEquals(View.VISIBLE, disabled.getVisibility());
        assertEquals("蓝牙未开启，请先打开蓝牙", disabled.getText().toString());
        // The connect-progress view is hidden while Bluetooth is off.
        assertEquals(View.GONE, screen.findViewById(R.id.handle_connect_info_progess).getVisibility());
    }

    @Test
    public void aGamepadWithANumberAfterItsNameGetsAPadWhenItConnects() throws Exception {
        open();
        // A name with a space and a number after the accepted name still counts as a gamepad.
        add(device("00:00:00:00:00:01", PAD + " 2"));
        assertArrayEquals(new String[] { "手柄1" }, padTitles());
    }

    @Test
    public void aBoxWithoutBluetoothClosesTheScreen() throws Exception {
        // With Bluetooth marked unsupported, the screen started from the hub finishes during
        // creation.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity hub = Robolectric.buildActivity(ManagerActivity.class, new Intent(app, ManagerActivity.class)).setup().get();
        hub.findViewById(R.id.handle_manage).performClick();
        // A screen that finishes in onCreate is neither started nor resumed by the platform.
        screen = Robolectric.buildActivity(HandleManageActivity.class, shadowOf(hub).getNextStartedActivity()).create().get();
        assertTrue(screen.isFinishing());
    }

    /** The hub's gamepad tile opens the screen; its list loads after 500 ms. */
    private void open() throws Exception {
        Activity hub = Robolectric.buildActivity(ManagerActivity.class, new Intent(app, ManagerActivity.class)).setup().get();
        hub.findViewById(R.id.handle_manage).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The tile must start the gamepad manager and no other activity.
        assertEquals(HandleManageActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(HandleManageActivity.class, next).setup().get();
        View window = screen.getWindow().getDecorView();
        // The host's window reports its focused view (Robolectric's activity shadow keeps its own, unset).
        window.getViewTreeObserver().addOnGlobalFocusChangeListener((from, to) -> shadowOf(screen).setCurrentFocus(to));
        // 600 ms covers the 500 ms delay before the list loads.
        idle(600);
        if (window.findFocus() == null) {
            // No pad took the focus: the first D-pad key makes the window focus its first view (ViewRootImpl).
            window.restoreDefaultFocus();
        }
        // Lets the focus change settle before the test checks it.
        idle(100);
    }

    /** The Bluetooth stack's part of adding: the found pad bonds (PIN accepted), the HID link comes up. */
    private void add(BluetoothDevice pad) {
        // Sets what the shadow device reports when the screen bonds it, before the found
        // broadcast.
        shadowOf(pad).setCreatedBond(true);
        send(BluetoothDevice.ACTION_FOUND, pad);
        // The found broadcast alone must lead the screen to bond the pad.
        assertEquals(BluetoothDevice.BOND_BONDED, pad.getBondState());
        // No PIN has been set on the device at this point.
        assertEquals(0, shadowOf(pad).getPin().length);
        send(BluetoothDevice.ACTION_PAIRING_REQUEST, pad);
        // The pad joins the bonded set before the bond-state broadcast, so the adapter lists it
        // when the screen reacts.
        bonded.add(pad);
        send(BluetoothDevice.ACTION_BOND_STATE_CHANGED, pad);
        // The HID state goes to connected before ACL_CONNECTED, as in
        // aDisconnectedGamepadLosesItsPad.
        hid.states.put(pad.getAddress(), BluetoothProfile.STATE_CONNECTED);
        send(BluetoothDevice.ACTION_ACL_CONNECTED, pad);
    }

    private BluetoothDevice device(String address, String name) {
        // Each call makes a new shadow device with the given address and name.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // A gamepad's class of device: peripheral, gamepad.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, 0x508)));
        return device;
    }

    private BluetoothDevice paired(BluetoothDevice device) {
        // Marks the device bonded both on the device and in the adapter's bonded set.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        bonded.add(device);
        return device;
    }

    private BluetoothDevice connected(BluetoothDevice device) {
        // Only hid knows the device is connected; no broadcast is sent, so this is meant for use
        // before open().
        hid.states.put(device.getAddress(), BluetoothProfile.STATE_CONNECTED);
        return device;
    }

    private void send(String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        // A null device sends the broadcast without EXTRA_DEVICE, as for adapter state changes.
        if (device != null) {
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        }
        app.sendBroadcast(intent);
        // 100 ms lets receivers and the work they post run before the caller's asserts.
        idle(100);
    }

    private void key(int keyCode) {
        // Idling both before and after the key lets pending work finish and the key's effects
        // show.
        idle(500);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle(500);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private List<HandleButton> pads() {
        ViewGroup content = screen.findViewById(R.id.button_content);
        List<HandleButton> pads = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only HandleButton children count as pads; any other child of the container is
            // skipped.
            if (content.getChildAt(i) instanceof HandleButton) {
                pads.add((HandleButton) content.getChildAt(i));
            }
        }
        return pads;
    }

    private String[] padTitles() {
        List<String> titles = new ArrayList<>();
        for (HandleButton pad : pads()) {
            titles.add(pad.gettitle().toString());
        }
        return titles.toArray(new String[0]);
    }

    private static String padName() {
        for (Field field : HandleManageActivity.class.getDeclaredFields()) {
            // The first declared field whose name ends in _GAMER supplies the name; AssertionError
            // if the screen has none.
            if (field.getName().endsWith("_GAMER")) {
                return ReflectionHelpers.getStaticField(field);
            }
        }
        throw new AssertionError("no gamepad name");
    }

    private static String text(View v, int id) {
        // Reads the text of the TextView with the given id inside v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
