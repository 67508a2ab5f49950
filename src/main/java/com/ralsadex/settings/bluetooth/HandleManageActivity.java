/*
 * Runs a gamepad management screen that finds, pairs, connects and lists Bluetooth gamepads whose
 * names start with one of two fixed prefixes. onCreate binds the views and turns the adapter on,
 * and onResume registers btReceiver. After a short delay, onResume adds a HandleButton for each
 * cached device whose HID profile is connected and preferred and which yields an RFCOMM socket.
 * Broadcasts drive pairing: found devices are bonded with a preset PIN, bonded ones are connected
 * through HID or A2DP, and ACL connect and disconnect events add or remove buttons through
 * mHandler. Focus changes slide focusView with a translate animation and swap the guide, status
 * and QR images, and a one-second restart cycle rescans while the add button holds focus.
 */
package com.ralsadex.settings.bluetooth;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataeye.channel.tv.DCEvent;
import com.ralsadex.appstore.activities.BaseActivity;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.utils.StorageUtils;
import com.ralsadex.appstore.utils.urlconfig.InfUrlConfig;
import com.ralsadex.appstore.utils.urlconfig.OuternetFormalUrl;
import com.ralsadex.appstore.utils.urlconfig.OuternetTestUrl;
import com.ralsadex.appstore.view.BluetoothConfirmDialog;
import com.ralsadex.appstore.view.MenuView;
import com.ralsadex.appstore.view.SpecialButton;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * 游戏手柄管理
 */
public class HandleManageActivity extends BaseActivity implements BluetoothCallback, CachedBluetoothDevice.Callback {
    private final static String TAG = HandleManageActivity.class.getName();

    /**
     * A focusable entry that starts scanning when it gains focus; updateHandleConnectInfo changes
     * the guide views only while this button holds focus.
     */
    private SpecialButton addHandleButton;

    private ImageView buyHandleImageView;

    private ImageView handleConnectInfoIcon;

    private TextView handleConnectInfo;

    private ImageView handleConnectContentImage;

    private LinearLayout buttonContentLayout;

    private TextView bluetoothDisableView;

    /**
     * progressImageView shows the scanning animation, which focusChangeListener starts by casting
     * its drawable to AnimationDrawable, so the layout must give it an animation-list drawable;
     * qrCodeImageView gets one of three images chosen in onCreate.
     */
    private ImageView progressImageView, qrCodeImageView;

    private TextView menuPromptView;

    /**
     * Vertical offset that the last focus slide ended at; startFocusAnimation reads it as the next
     * start point and then stores the new end.
     */
    private int focusY;

    /**
     * Horizontal counterpart of focusY; every caller in this class passes mOffset.left as the
     * target x, so the stored value stays zero.
     */
    private int focusX;

    private MenuView menuView;

    private FocusView focusView;

    private View handleConnectStateView;

    private TextView handleTitleView;

    private LocalBluetoothManager bluetoothManager;

    private LocalBluetoothProfileManager bluetoothProfileManager;

    /**
     * HID profile used to check and open gamepad connections; connect() fetches it again from the
     * profile manager if it is null.
     */
    private HidProfile hidProfile;

    /**
     * Used by connect() for devices whose class is not a peripheral but matches class argument 1
     * or 0.
     */
    private A2dpProfile a2dpProfile;

    /**
     * Kept in a field so that a second add while the dialog is showing does not open another one,
     * and so that removeHanleButton can dismiss it.
     */
    private BluetoothConfirmDialog confirmDialog;

    private LocalBluetoothAdapter mLocalAdapter;

    /**
     * Name prefixes that mark a device as a gamepad; the receiver and addHandleButton ignore
     * devices whose names start with neither.
     */
    private static final String TCL_GAMER = "TCL-GAMER";
    private static final String ATET_GAMER = "ATET GAMER";
    /**
     * PIN passed to ClsUtils.setPin before each bond attempt and on each pairing request.
     */
    private String strPsw = "";

    /**
     * Asks mHandler to add a button for the BluetoothDevice in msg.obj and show the confirm
     * dialog.
     */
    private static final int MSG_ADD_HANDLE_BTN = 1;

    /**
     * Refreshes each handle button's state from the cached device list.
     */
    private static final int MSG_UPDATE_HANDLE_STATE = 2;
    /**
     * Restarts scanning after discovery ends or a bond completes, and polls every second while
     * bonds are still pending.
     */
    private static final int MSG_RESTART_DISCOVERY = 3;
    /**
     * Adds a button for the device in msg.obj if a cached device with the same address reports a
     * connected profile.
     */
    private static final int MSG_CHECK_DEVICE_CONNECT = 4;

    /**
     * Length in milliseconds of each focus-frame slide.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * Pixel offset added to each slide target by the callers and subtracted again in
     * startFocusAnimation, so it cancels out of the stored focusX and focusY.
     */
    private Offset mOffset;

    /**
     * The view that last gained focus through a listener; onKeyDown returns focus to it when the
     * menu closes.
     */
    private View lastFocusView;
    /**
     * Time of the last accepted key press, which onKeyDown uses to drop presses that come within
     * 500 ms.
     */
    private long lastKeyDown;
    /**
     * Devices with a bond attempt in progress. An entry is added when createBond is called and
     * removed once the bond completes. A non-empty list delays the scanning started by
     * MSG_RESTART_DISCOVERY.
     */
    private ArrayList<BluetoothDevice> bondingDeviceList = new ArrayList<BluetoothDevice>();
    private View parentView;
    private ProgressDialog progressDialog;
    /**
     * Concatenated addresses of devices that already have a button; addHandleButton checks it with
     * contains, and removeHanleButton deletes the address again.
     */
    private String conntectedDeviceStr = "";
    /**
     * Snapshot of cached devices, rebuilt by the onResume loader and by MSG_CHECK_DEVICE_CONNECT
     * before each pass over the connected devices.
     */
    private ArrayList<CachedBluetoothDevice> cachedDeviceList;

    /**
     * Sets up the offsets, the Bluetooth managers and the views, and turns the adapter on if it is
     * off. The content parent stays invisible until the delayed loader in onResume has built the
     * handle list.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_handle_manage);

        mOffset = new Offset();
        mOffset.left = DimensManager.convertToPixels(8);
        mOffset.top = DimensManager.convertToPixels(9);

        // Without a LocalBluetoothManager the screen closes at once; the return keeps the rest of
        // onCreate from using the null manager.
        bluetoothManager = LocalBluetoothManager.getInstance(this.getApplicationContext());
        if (bluetoothManager == null) {
            finish();
            return;
        }

        bluetoothProfileManager = bluetoothManager.getProfileManager();

        a2dpProfile = bluetoothProfileManager.getA2dpProfile();
        hidProfile = bluetoothProfileManager.getHidProfile();

        // The listener only logs service connection changes; no state depends on it.
        bluetoothProfileManager.addServiceListener(new LocalBluetoothProfileManager.ServiceListener() {

            @Override
            public void onServiceDisconnected() {
                GameLog.i(TAG, "-----onServiceDisconnected");
            }

            @Override
            public void onServiceConnected() {
                GameLog.i(TAG, "--------onServiceConnected");
            }
        });
        addHandleButton = (SpecialButton) this.findViewById(R.id.add_handle);
        buyHandleImageView = (ImageView) this.findViewById(R.id.buy_handle_img);
        handleConnectInfoIcon = (ImageView) this.findViewById(R.id.handle_connect_info_icon);
        handleConnectInfo = (TextView) this.findViewById(R.id.handle_connect_info);
        handleConnectContentImage = (ImageView) this.findViewById(R.id.handle_connect_guide_img);
        buttonContentLayout = (LinearLayout) this.findViewById(R.id.button_content);
        bluetoothDisableView = (TextView) this.findViewById(R.id.bluetooth_disable_View);
        menuPromptView = (TextView) this.findViewById(R.id.menu_prompt);
        menuView = (MenuView) this.findViewById(R.id.menu_view);
        focusView = (FocusView) this.findViewById(R.id.focusView);
        handleConnectStateView = this.findViewById(R.id.handle_connect_state);
        handleTitleView = (TextView) this.findViewById(R.id.handle_title);
        qrCodeImageView = (ImageView) this.findViewById(R.id.qr_code_img);

        parentView = this.findViewById(R.id.handle_parent);
        // Hidden until the onResume loader has checked the cached devices, so the list does not
        // appear while it is only partly built.
        parentView.setVisibility(View.INVISIBLE);

        progressImageView = (ImageView) this.findViewById(R.id.handle_connect_info_progess);

        menuPromptView.setText("");
        addHandleButton.setText(R.string.add_handle);
        addHandleButton.setImageResource(R.drawable.icon_add_handle);
        // focusChangeListener starts scanning and shows the add-device guide whenever this button
        // takes focus.
        addHandleButton.setOnFocusChangeListener(focusChangeListener);

        // 1
        // BT Adapter
        mLocalAdapter = bluetoothManager.getBluetoothAdapter();

        GameLog.i(TAG, "有无蓝牙模块：" + (mLocalAdapter == null ? "off" : "on"));

        // 2
        // turn on bluetooth
        GameLog.i(TAG, "蓝牙状态1:" + mLocalAdapter.isEnabled());
        // Asks the adapter to switch on if it is off; the ACTION_STATE_CHANGED broadcast handled
        // in btReceiver refreshes the guide when the adapter state later changes.
        if (mLocalAdapter != null && !mLocalAdapter.isEnabled()) {
            // try to open bluetooth function
            mLocalAdapter.setBluetoothEnabled(true);
        }

        GameLog.i(TAG, "蓝牙状态2:" + mLocalAdapter.isEnabled());

        // 3
        // initView

        menuView.setMenuItemList(new String[] {getString(R.string.delete_hanle)});

        // Chooses the purchase QR image by which URL configuration class is active: the formal
        // one, the test one, or anything else.
        if (InfUrlConfig.INF_URLS instanceof OuternetFormalUrl) {// 现网正式环境
            qrCodeImageView.setImageResource(R.drawable.buy_qr_code_0);
        } else if (InfUrlConfig.INF_URLS instanceof OuternetTestUrl) {// 现网预发布环境
            qrCodeImageView.setImageResource(R.drawable.buy_qr_code_1);
        } else {// 内网环境
            qrCodeImageView.setImageResource(R.drawable.buy_qr_code_2);
        }

        // Not cancellable, so it stays up until the delayed loader in onResume dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

    }

    /**
     * Slides focusView from the last stored offset to the target point minus mOffset. A target of
     * (0,0), or one equal to the stored offset, does nothing.
     */
    private void startFocusAnimation(int toX, int toY, int duration) {
        if ((toX != 0) || (toY != 0)) {
            TranslateAnimation ta = null;
            int deltaX = toX - mOffset.left;
            int deltaY = toY - mOffset.top;

            if (deltaX == focusX && deltaY == focusY) {
                return;
            }

            // On the first move, when both stored offsets are zero, the start is set to the target
            // so the frame appears in place instead of sliding from the origin. Example: a target
            // y of mOffset.top+45 with focusY 0 gives deltaY 45, which seeds focusY to 45, and the
            // animation runs from 45 to 45.
            if ((focusX == 0) && (focusY == 0)) {
                focusX = deltaX;
                focusY = deltaY;
            }

            ta = new TranslateAnimation(focusX, deltaX, focusY, deltaY);

            ta.setDuration(duration);
            // fillAfter keeps focusView drawn at the end position, because a TranslateAnimation
            // does not move the view's layout position; the stored offsets below become the start
            // of the next slide.
            ta.setFillAfter(true);
            ta.setFillBefore(true);
            focusView.startAnimation(ta);

            focusX = deltaX;
            focusY = deltaY;
        }
    }

    /**
     * Switches the right-hand panel by the currently focused view, read through getCurrentFocus. A
     * HandleButton whose state is STATE_CONNECTED shows the stored-handle image and the connection
     * state; anything else shows the disconnect warning and the guide.
     */
    protected void updateContentViewWhileHandleFocused(String device) {

        View view = HandleManageActivity.this.getCurrentFocus();
        boolean stored = false;
        if (view instanceof HandleButton) {
            HandleButton handleButton = (HandleButton) view;
            if (handleButton.getState() == BluetoothProfile.STATE_CONNECTED) {
                stored = true;
            }
        }

        if (!stored) {
            progressImageView.setVisibility(View.INVISIBLE);
            buyHandleImageView.setVisibility(View.GONE);
            bluetoothDisableView.setVisibility(View.GONE);
            qrCodeImageView.setVisibility(View.INVISIBLE);
            // show guide view
            updateHandleConnectInfo();
            handleConnectInfoIcon.setImageResource(R.drawable.icon_warning);
            handleConnectInfo.setText(R.string.handle_disconnect_reason_prompt);
            handleConnectContentImage.setImageResource(R.drawable.handle_guide_disconnect);
            handleConnectStateView.setVisibility(View.INVISIBLE);
        } else {// connected
            progressImageView.setVisibility(View.INVISIBLE);
            buyHandleImageView.setVisibility(View.VISIBLE);
            qrCodeImageView.setVisibility(View.INVISIBLE);
            handleConnectInfoIcon.setVisibility(View.GONE);
            bluetoothDisableView.setVisibility(View.GONE);
            handleConnectInfo.setVisibility(View.GONE);
            handleConnectContentImage.setVisibility(View.GONE);
            buyHandleImageView.setImageResource(R.drawable.focused_on_stored_handle_bg_1);
            handleConnectStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers btReceiver for discovery, bond, pairing, ACL and adapter-state broadcasts and
     * shows the progress dialog. After 500 ms it rebuilds the button list from the cached devices.
     * It also queues a state refresh, and restarts scanning if the add button already has focus.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentfilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentfilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentfilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentfilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentfilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentfilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onPause, so broadcasts are handled only while the
        // screen is resumed.
        this.registerReceiver(btReceiver, intentfilter);

        progressDialog.show();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread through mHandler, so it can touch views directly.
                cachedDeviceList = new ArrayList<CachedBluetoothDevice>();
                ArrayList<CachedBluetoothDevice> list =
                        (ArrayList<CachedBluetoothDevice>) bluetoothManager.getCachedDeviceManager().getCachedDevicesCopy();
                if (list != null && !list.isEmpty()) {
                    cachedDeviceList.addAll(list);

                    if (cachedDeviceList != null && !cachedDeviceList.isEmpty()) {
                        for (CachedBluetoothDevice device : cachedDeviceList) {
                            // Only devices with a connected and preferred HID profile are probed;
                            // others get no button here.
                            if (hidProfile.getConnectionStatus(device.getDevice()) == BluetoothProfile.STATE_CONNECTED
                                    && hidProfile.isPreferred(device.getDevice())) {
                                BluetoothSocket mSocket = null;
                                // probe RFCOMM ports until a socket can be created
                                for (int port = 1; port < 31; port++) {
                                    try {
                                        try {
                                            mSocket =
                                                    device.getDevice().createRfcommSocket(port);
                                        } catch (Exception e) {
                                            mSocket =
                                                    device.getDevice().createInsecureRfcommSocket(port);
                                            mSocket.connect();
                                        }
                                    } catch (Exception e) {
                                        StorageUtils.closeQuietly(mSocket);
                                        mSocket = null;
                                    }
                                    
                                    if(mSocket != null){
                                        break;
                                    }
                                }
                                // A button is added only when some port produced a socket; the
                                // socket is closed straight away, since it serves only as a probe.
                                if(mSocket != null){
                                    addHandleButton(device.getDevice());
                                    StorageUtils.closeQuietly(mSocket);
                                }

                            }
                        }
                    }

                    parentView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    // Child 0 is the most recently inserted handle button if any exist, because
                    // addHandleButton inserts at index 0; otherwise it is whatever view the layout
                    // lists first.
                    buttonContentLayout.getChildAt(0).requestFocus();
                } else {
                    parentView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }
        }, 500);

        // Handled after this method returns but before the 500 ms loader, so it refreshes only the
        // buttons already in the layout.
        mHandler.sendEmptyMessage(MSG_UPDATE_HANDLE_STATE);

        View focusView = HandleManageActivity.this.getCurrentFocus();
        // Discovery is cancelled first so that startScanning begins a fresh scan.
        if (focusView != null && focusView == addHandleButton) {
            // discovery device again
            if (mLocalAdapter.isDiscovering()) {
                mLocalAdapter.cancelDiscovery();
            }
            mLocalAdapter.startScanning(true);
        }
    }

    /**
     * 更新手柄状态
     */
    private synchronized void updateHandleState() {
        // Matches each HandleButton to the cached device whose address equals the button's tag. It
        // sets the button's state from getState and registers this activity for that device's
        // callbacks. It then redraws the panel if a handle button has focus. Buttons with no
        // matching cached device keep their state.
        ArrayList<CachedBluetoothDevice> cacheList = new ArrayList<CachedBluetoothDevice>();
        cacheList.addAll(bluetoothManager.getCachedDeviceManager().getCachedDevicesCopy());
            int state = 0;

            int size = buttonContentLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                View tempView = buttonContentLayout.getChildAt(i);
                if (tempView instanceof HandleButton) {
                    HandleButton btn = (HandleButton) tempView;

                    for (CachedBluetoothDevice device : cacheList) {
                        // Tags hold the address string set in addHandleButton, so equals compares
                        // addresses; the break stops at the first match.
                        if (btn.getTag().equals(device.getDevice().getAddress())) {
                            state = getState(device);
                            btn.setState(state);
                            device.registerCallback(this);
                            break;
                        }
                    }
                }
            }
            final View focusView = HandleManageActivity.this.getCurrentFocus();
            if (focusView instanceof HandleButton) {
                updateContentViewWhileHandleFocused(focusView.getTag().toString());
            }
    }

    /**
     * get device connect state
     * 
     * @param device the cached device
     * @return 2 if any profile of the device is connected, otherwise 0
     */
    private int getState(CachedBluetoothDevice device) {
        // Walks the device's profiles in order and returns at the first connected one. Connecting,
        // disconnecting and disconnected leave the result at 0, so a device with no profiles also
        // gives 0. Example: HID disconnected followed by A2DP connected returns on the second
        // profile.
        int state = 0;
        if (device != null) {
            Collection<LocalBluetoothProfile> profiles = device.getProfiles();
            for (LocalBluetoothProfile profile : profiles) {
                int connectionStatus = device.getProfileConnectionState(profile);
                GameLog.i(TAG, "name:  " + device.getName() + "connectionStatus: "
                        + connectionStatus + " profile: " + profile);
                switch (connectionStatus) {
                    case BluetoothProfile.STATE_CONNECTED:
                        state = BluetoothProfile.STATE_CONNECTED;
                        return state;
                    case BluetoothProfile.STATE_CONNECTING:
                        state = 0;
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        state = 0;
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        state = 0;
                        break;
                }
            }
        }
        return state;
    }

    /**
     * Stops broadcast handling and, when the adapter is on, stops scanning so that no discovery
     * keeps running after the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(btReceiver);
        if (mLocalAdapter != null) {
            if (mLocalAdapter.isEnabled()) {
                mLocalAdapter.stopScanning();
            }
        }
    }

    /**
     * Slides the frame to the currently focused view, which must not be null here; a focused view
     * whose top is 0 leaves the frame where it is.
     */
    private void updateFocusView() {
        if (this.getCurrentFocus().getTop() == 0) {
            return;
        }
        startFocusAnimation(mOffset.left, mOffset.top + this.getCurrentFocus().getTop(),
                ANIM_DURATION);
    }

    /**
     * Slides the frame to a given top; removeHanleButton uses it with the removed button's old
     * top.
     */
    private void updateFocusView(int top) {
        startFocusAnimation(mOffset.left, mOffset.top + top, ANIM_DURATION);
    }

    /**
     * add a handle button to button content layout
     * 
     * @param device the handle device
     */
    private void addHandleButton(final BluetoothDevice device) {
        // Accepts only named devices whose names start with one of the two gamepad prefixes and
        // whose address is not already in conntectedDeviceStr; anything else returns without
        // change.
        String deviceName = device.getName();

        if (StringUtils.isEmpty(deviceName)) {
            return;
        }
        if (deviceName == null || (!deviceName.startsWith(TCL_GAMER) && !deviceName.startsWith(ATET_GAMER))) {
            return;
        }
        // avoid adding the same device two or three times
        if (TextUtils.isEmpty(conntectedDeviceStr) || !conntectedDeviceStr.contains(device.getAddress())) {
            conntectedDeviceStr += device.getAddress();
        } else {
            return;
        }

        final HandleButton handleButton = new HandleButton(HandleManageActivity.this);
        handleButton.setTag(device.getAddress());
        handleButton.setFocusable(true);

        // Records an add_handle event through DCEvent for each newly added button.
        DCEvent.onEvent("add_handle");
        LinearLayout.LayoutParams llp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.topMargin = DimensManager.convertToPixels(45);

        // Index 0 puts the newest handle first, above any buttons added before it.
        buttonContentLayout.addView(handleButton, 0, llp);
        // The number in the title is the child count after insertion minus two. For example, a
        // layout holding two other children plus this button gives 3 - 2 = 1. Older buttons keep
        // their numbers.
        handleButton.setTitle(String.format(getString(R.string.handle_name),
                buttonContentLayout.getChildCount() - 2));
        handleButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // A handle button that gains focus stops scanning, refreshes the panel, shows
                    // the frame and copies its title into handleTitleView.
                    mLocalAdapter.stopScanning();
                    updateContentViewWhileHandleFocused(device.getAddress());
                    if (focusView.getVisibility() != View.VISIBLE) {
                        focusView.setVisibility(View.VISIBLE);
                    }
                    int top = 0;
                    // A top of 0 is replaced by 45 so the slide target is never just mOffset.top;
                    // otherwise the button's own top is used.
                    if (v.getTop() == 0) {
                        top = 45;
                    } else {
                        top = v.getTop();
                    }
                    HandleManageActivity.this.startFocusAnimation(mOffset.left,
                            (HandleManageActivity.this.mOffset.top + top),
                            HandleManageActivity.ANIM_DURATION);
                    handleTitleView.setText(handleButton.gettitle());
                    lastFocusView = v;
                    handleTitleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // New buttons start as connected; updateHandleState later overwrites this from the cached
        // device.
        handleButton.setState(BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * 蓝牙设备广播监听
     */
    private BroadcastReceiver btReceiver = new BroadcastReceiver() {

        // Each branch keys on the action string. device is the EXTRA_DEVICE of the intent and may
        // be absent for adapter-level actions.
        @SuppressLint("InlinedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GameLog.i(TAG, "action: " + action);
            BluetoothDevice device =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) { // 发现蓝牙设备
                if (device != null) {
                    String deviceName = device.getName();
                    if (deviceName != null) {
                        // Unbonded gamepads get the preset PIN and a bond request and are tracked
                        // in bondingDeviceList; already bonded ones go to connectBondedDevice.
                        if (deviceName.startsWith(TCL_GAMER) || deviceName.startsWith(ATET_GAMER)) {
                            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                                try {
                                    ClsUtils.setPin(device.getClass(), device, strPsw);
                                    ClsUtils.createBond(device.getClass(), device);
                                    bondingDeviceList.add(device);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }else if(device.getBondState() == BluetoothDevice.BOND_BONDED){
                                // connectBondedDevice removes the bond when HID is not connected
                                // and rescans, so the device is found again unbonded and goes
                                // through the bond path above.
                                connectBondedDevice(device);
                            }

                        }
                    }
                }

            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                if (device != null) {
                    GameLog.i(TAG,"bonded state: " + device.getBondState());
                    // A finished bond leaves the pending list and scanning stops before the
                    // profile connection is requested. A rescan is then queued one second later.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        bondingDeviceList.remove(device);
                        mLocalAdapter.stopScanning();
                        connect(device);
                        mHandler.sendEmptyMessageDelayed(MSG_RESTART_DISCOVERY, 1000);
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        try {
                            ClsUtils.setPin(device.getClass(), device, strPsw);
                            ClsUtils.createBond(device.getClass(), device);
                            bondingDeviceList.add(device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
                BluetoothDevice btDevice =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                try {
                    ClsUtils.setPin(btDevice.getClass(), btDevice, strPsw);
                    ClsUtils.createBond(btDevice.getClass(), btDevice);
                    ClsUtils.cancelPairingUserInput(btDevice.getClass(), btDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                GameLog.i(TAG, "android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                // Discovery is restarted a second later; MSG_RESTART_DISCOVERY scans again only if
                // the add button has focus.
                mHandler.sendEmptyMessageDelayed(MSG_RESTART_DISCOVERY, 1000);
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                GameLog.i(TAG, "device state: " + hidProfile.getConnectionStatus(device));
                // Any ACL disconnect dismisses a showing confirm dialog and removes the matching
                // button, if one exists.
                removeHanleButton(device);
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                GameLog.i(TAG, "device: " + device.getName());
                // StringUtils.startsWith returns false for a null name instead of throwing.
                if (StringUtils.startsWith(device.getName(), TCL_GAMER)
                        || StringUtils.startsWith(device.getName(), ATET_GAMER)) {
                    // Button states are refreshed now, and the new button is added through
                    // mHandler so that it follows the same path as other adds, including the
                    // dialog.
                    updateHandleState();
                    Message msg = Message.obtain();
                    msg.what = MSG_ADD_HANDLE_BTN;
                    msg.obj = device;
                    mHandler.sendMessage(msg);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Refreshes the add-device guide so that it shows either the disabled message or
                // the scanning prompt.
                updateHandleConnectInfo();
            }
        }
    };

    /**
     * Created on the main thread, so it handles on the main looper the add, refresh, rescan and
     * connection-check steps posted by the receiver and by onResume.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_ADD_HANDLE_BTN:

                    final BluetoothDevice d = (BluetoothDevice) msg.obj;
                    addHandleButton(d);
                    updateFocusView();
                    
                    // Only one confirm dialog is kept; when one is already showing, the new button
                    // is added without another dialog.
                    if (confirmDialog == null || !confirmDialog.isShowing()) {
                        confirmDialog =
                                new BluetoothConfirmDialog(HandleManageActivity.this,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                confirmDialog.dismiss();
                                            }
                                        });

                        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissal moves focus to child 0, the newest handle button.
                                buttonContentLayout.getChildAt(0).requestFocus();
                            }
                        });

                        confirmDialog.show();
                    }
                    break;
                case MSG_UPDATE_HANDLE_STATE:
                    updateHandleState();
                    break;
                case MSG_RESTART_DISCOVERY:
                    // Rescans only while the add button holds focus; with no focus the message is
                    // dropped. Pending bonds make the message re-queue itself every second until
                    // bondingDeviceList empties. Scanning then starts after one more second.
                    View view = HandleManageActivity.this.getCurrentFocus();
                    if (view == null) {
                        return;
                    }
                    if (view.getId() == R.id.add_handle) {
                        if (bondingDeviceList.isEmpty()) {
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mLocalAdapter.startScanning(true);
                                }
                            }, 1000);

                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_RESTART_DISCOVERY, 1000);
                        }
                    }
                    break;
                case MSG_CHECK_DEVICE_CONNECT:
                    BluetoothDevice dv = (BluetoothDevice) msg.obj;
                    // Rebuilds the cached snapshot and posts MSG_ADD_HANDLE_BTN for each cached
                    // device that has the address of msg.obj and reports a connected profile;
                    // addHandleButton drops repeats by address.
                    cachedDeviceList = new ArrayList<CachedBluetoothDevice>();
                    ArrayList<CachedBluetoothDevice> list =
                            (ArrayList<CachedBluetoothDevice>) bluetoothManager.getCachedDeviceManager().getCachedDevicesCopy();
                    if (list != null && !list.isEmpty()) {
                        cachedDeviceList.addAll(list);

                        if (cachedDeviceList != null && !cachedDeviceList.isEmpty()) {
                            for (CachedBluetoothDevice device : cachedDeviceList) {
                                if (getState(device) == BluetoothProfile.STATE_CONNECTED
                                        && device.getDevice().getAddress().equals(dv.getAddress())) {
                                    Message message = Message.obtain();
                                    message.what = MSG_ADD_HANDLE_BTN;
                                    message.obj = dv;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                        // Focus moves to child 0 only when the cache is not empty.
                        buttonContentLayout.getChildAt(0).requestFocus();
                    }
                default:
                    break;
            }


        }
    };

    // add handle button focus listener
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        // On focus gain by the add button, refreshes the guide, starts the progress animation,
        // hides the handle-related views and restarts scanning while the layout has fewer than 4
        // children. For any view that gains focus, it then slides the frame to the view's top and
        // records the view as lastFocusView.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                switch (v.getId()) {
                    case R.id.add_handle:
                        GameLog.i(TAG, "---------onfocus--------");
                        updateHandleConnectInfo();
                        AnimationDrawable ad =
                                (AnimationDrawable) progressImageView.getDrawable();
                        ad.start();
                        // hide other view
                        buyHandleImageView.setVisibility(View.GONE);
                        handleConnectInfoIcon.setVisibility(View.INVISIBLE);
                        handleConnectStateView.setVisibility(View.INVISIBLE);
                        qrCodeImageView.setVisibility(View.INVISIBLE);

                        // With 4 or more children no new scan starts here; for example, 3 children
                        // still rescan but 4 do not.
                        if (buttonContentLayout.getChildCount() < 4) {
                            if (mLocalAdapter.isDiscovering()) {
                                mLocalAdapter.cancelDiscovery();
                            }
                            mLocalAdapter.startScanning(true);
                        }

                        break;
                }
                HandleManageActivity.this.startFocusAnimation(mOffset.left, mOffset.top
                        + v.getTop(), ANIM_DURATION);
                lastFocusView = v;
            }
        }

    };

    /**
     * Accepts at most one key every 500 ms; keys inside that window return true without any
     * action, so they are consumed. While the menu is visible, accepted keys go to the menu, and
     * menu, back or center also return focus to lastFocusView. Otherwise the menu key opens the
     * menu and other keys get the default handling. Example: with presses at 0 ms, 300 ms and 600
     * ms, the first and third are handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        GameLog.i(TAG, "keyCode:  " + keyCode);
        long currentTime = System.currentTimeMillis();
        boolean handled = true;

        if ((currentTime - lastKeyDown) >= 500) {
            lastKeyDown = currentTime;

            if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
                menuView.handleKeyEvent(keyCode, event);
                if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) { // 菜单界面的确认也当是取消
                    lastFocusView.requestFocus();
                }
            } else {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        if (menuView.getVisibility() != View.VISIBLE) {
                            menuView.show();
                        }
                        break;

                    default:
                        handled = super.onKeyDown(keyCode, event);
                        break;
                }
            }
        }

        return handled;
    }

    /**
     * 连接已配对设备
     */
    private boolean connectBondedDevice(BluetoothDevice device) {
        // Returns false only when removing the bond throws. A bonded device whose HID profile is
        // not connected has its bond removed and scanning restarted, so the next ACTION_FOUND
        // treats it as unbonded and pairs it again. A device that is already connected is left
        // alone.
        boolean result = true;
        try {
            if (hidProfile.getConnectionStatus(device) != BluetoothProfile.STATE_CONNECTED) {
                ClsUtils.removeBond(device.getClass(), device);
                mLocalAdapter.stopScanning();
                mLocalAdapter.startScanning(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 删除手柄
     */
    protected void removeHanleButton(BluetoothDevice device) {
        // Dismisses the confirm dialog first, then looks for the HandleButton tagged with the
        // device address. When it finds one, it disconnects HID and removes the button and its
        // address from conntectedDeviceStr. It then renumbers and focuses child 0 and slides the
        // frame to the removed button's old top. With 2 or fewer children the search is skipped.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        int size = buttonContentLayout.getChildCount();
        if (size > 2)
        {
            for (int i = 0; i < size; i++) {
                View tempView = buttonContentLayout.getChildAt(i);
                if (tempView instanceof HandleButton) {
                    if (tempView.getTag().equals(device.getAddress())) {
                        
                        // 1. disconnect
                        if(hidProfile != null){
                            hidProfile.disconnect(device);
                        }

                        // The top is read before removal, because the slide afterwards needs the
                        // position the button had in the layout.
                        int top = tempView.getTop();
                        
                        // 2. remove handle
                        buttonContentLayout.removeView(tempView);
                        conntectedDeviceStr = conntectedDeviceStr.replace(device.getAddress(), "");
                        View v = buttonContentLayout.getChildAt(0);
                        if (v instanceof HandleButton){
                            HandleButton hBtn = (HandleButton)v;
                            // Only the button now at index 0 is renamed, using the new count minus
                            // two; other buttons keep their numbers.
                            hBtn.setTitle(String.format(getString(R.string.handle_name),
                                    buttonContentLayout.getChildCount() - 2));
                        }
                        
                        // 3. first button request focus.
                        buttonContentLayout.getChildAt(0).requestFocus();
                        updateFocusView(top);
                        break;
                    }
                }
            }

        }

    }

    /**
     * 连接新设备
     */
    private boolean connect(BluetoothDevice device) {
        // Picks the profile by Bluetooth class: the peripheral major class uses HID, a class
        // matching argument 1 or 0 uses A2DP, and anything else falls back to HID. A null profile
        // field is fetched from the profile manager first. Returns the profile's connect result,
        // or false for a null device.
        boolean result = false;
        if (device != null) {
            if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
                if (hidProfile == null) {
                    hidProfile = bluetoothProfileManager.getHidProfile();
                    result = hidProfile.connect(device);
                } else {
                    result = hidProfile.connect(device);
                }
            } else if (device.getBluetoothClass().doesClassMatch(1)
                    || device.getBluetoothClass().doesClassMatch(0)) {
                if (a2dpProfile == null) {
                    a2dpProfile = bluetoothProfileManager.getA2dpProfile();
                    result = a2dpProfile.connect(device);
                } else {
                    result = a2dpProfile.connect(device);
                }
            } else {
                if (hidProfile == null) {
                    hidProfile = bluetoothProfileManager.getHidProfile();
                    result = hidProfile.connect(device);
                } else {
                    result = hidProfile.connect(device);
                }
            }
        }
        return result;
    }

    /**
     * 更新手柄连接状态
     */
    private void  updateHandleConnectInfo() {

        // Changes views only while the add button has focus. An enabled adapter shows the scanning
        // animation, the prompt and the add guide; a missing or disabled adapter hides them and
        // shows the disabled message.
        if (addHandleButton.isFocused()) {
            if (mLocalAdapter != null && mLocalAdapter.isEnabled()) {
                progressImageView.setVisibility(View.VISIBLE);
                handleConnectInfo.setVisibility(View.VISIBLE);
                handleConnectContentImage.setVisibility(View.VISIBLE);
                handleConnectContentImage.setImageResource(R.drawable.handle_guide_add);

                bluetoothDisableView.setVisibility(View.GONE);
                handleConnectInfo.setText(R.string.connect_handle_prompt);
            } else {
                progressImageView.setVisibility(View.GONE);
                handleConnectInfo.setVisibility(View.GONE);
                handleConnectContentImage.setVisibility(View.GONE);
                bluetoothDisableView.setVisibility(View.VISIBLE);
                bluetoothDisableView.setText(R.string.bluetooth_disabled);
            }
        }
    }

    /**
     * These callback methods only log, except onDeviceAdded, which registers this activity with
     * each new cached device.
     */
    @Override
    public void onDeviceAttributesChanged() {
        GameLog.i(TAG,"-----------onDeviceAttributesChanged----------------");
        
    }

    @Override
    public void onBluetoothStateChanged(int bluetoothState) {
        GameLog.i(TAG,"-----------onBluetoothStateChanged----------------");
        
    }

    @Override
    public void onScanningStateChanged(boolean started) {
        GameLog.i(TAG,"-----------onScanningStateChanged----------------");
        
    }

    @Override
    public void onDeviceAdded(CachedBluetoothDevice cachedDevice) {
        cachedDevice.registerCallback(this);
        GameLog.i(TAG,"-----------onDeviceAdded----------------");
        
    }

    @Override
    public void onDeviceDeleted(CachedBluetoothDevice cachedDevice) {
        GameLog.i(TAG,"-----------onDeviceDeleted----------------");
        
    }

    @Override
    public void onDeviceBondStateChanged(CachedBluetoothDevice cachedDevice, int bondState) {
        GameLog.i(TAG,"-----------onDeviceBondStateChanged----------------");
        
    }

}
