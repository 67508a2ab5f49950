/*
 * Presents a D-pad driven grid of launchable apps, limited to packages listed by the app's own
 * content provider, with a row of three favorite slots, an update button and a pop-up menu.
 * loadAllApps builds the list. onCreate, onResume and the package broadcast receiver reload it and
 * push it into AppItemAdapter, then updateFavoriteView redraws the slots. Favorites are a
 * three-entry array of "activity/package" keys mirrored to shared preferences; addFavorite,
 * subtractFavorite and checkFavoriteAppList keep filled entries packed at the front, and
 * saveFavorite persists them. The editMode flag switches grid clicks between launching an app and
 * toggling it as a favorite, and updateView restyles the screen for each mode. A separate
 * FocusView frame is slid over whichever control has focus by startFocusAnimation, which remembers
 * its last position in focusX and focusY.
 */
package com.ralsadex.appstore.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.adapter.AppItemAdapter;
import com.ralsadex.appstore.pkgsRemoveManager.PkgsRemoveActivity;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.view.MenuView;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AllGamesActivity extends BaseActivity {
    /**
     * Slide time in milliseconds for focus moves between controls; FIRST_ANIM_DURATION is
     * near-instant and is used when the frame is first placed on the grid.
     */
    private static final int NORMAL_ANIM_DURATION = 150;
    private static final int FIRST_ANIM_DURATION = 10;
    /**
     * Preference keys for the three favorite slots, read in onCreate and written together by
     * saveFavorite.
     */
    private static final String FAVORTIE_FIRST_APP = "first_favorite";
    private static final String FAVORTIE_SECOND_APP = "second_favorite";
    private static final String FAVORTIE_THIRD_APP = "third_favorite";
    private static final String FAVORITE_PREF_NAME = "favorite_app.pref";

    /**
     * Row stride assumed by the focus logic: moving from favorite slot 2 or 3 into the grid
     * targets one or two rows below the first visible item.
     */
    private static final int COLUMN_NUMBER = 4;
    // 用于设置常用应用
    private boolean editMode = false;

    private PackageManager packageManager;

    /**
     * Current translation of the focus frame with the offset already removed; both zero means the
     * frame hasn't been placed yet, which startFocusAnimation treats as a jump instead of a slide.
     */
    private int focusX;
    private int focusY;

    private View favoriteApp1View;
    private View favoriteApp2View;
    private View favoriteApp3View;

    private TextView setModeView;

    private TextView appNumView;

    /**
     * Three favorite slots, each "activityName/packageName" or "" when empty; the edit methods
     * keep filled entries ahead of empty ones, and the array reaches the adapter through its
     * constructor and setFavoriteArray.
     */
    private String[] favoriteAppList;
    private SharedPreferences favoritePre;

    private View setFavoriteView;

    // 全部应用标题
    private TextView allAppsTitleView;

    // 预加载应用列表
    private ArrayList<ResolveInfo> localInstalledAppList;
    /**
     * True until the first onResume, whose reload must not reset the adapter that onCreate has
     * just built.
     */
    private boolean firstCom = true;
    // 菜单
    private MenuView menuView;
    private AppItemAdapter adapter;
    private FocusView focusView;
    private View lineView;
    /**
     * Control that last gained focus; the grid focus logic reads it to work out where focus came
     * from, and the menu key handling refocuses it.
     */
    private View lastFocusView;
    private TextView menuPromptView;
    private Button updateBtn;
    private TextView updatePromptTextView;
    private View contentView;
    private View hintView;
    private View parentView;
    /**
     * Margin by which the focus frame extends past its target on each side, set in onCreate from
     * 24 converted units; startFocusAnimation subtracts left and top, and the frame size adds both
     * sides.
     */
    private Offset mOffset;
    private TextView titleView;
    private GridView contentGridView;
    /**
     * Registered only between onResume and onPause; any package add, change or removal reloads the
     * list, rebinds the adapter and redraws the favorites, which can clear favorites whose
     * activity is no longer listed (see checkFavoriteAppList).
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            localInstalledAppList = (ArrayList<ResolveInfo>) loadAllApps();
            adapter.setData(localInstalledAppList);
            adapter.notifyDataSetChanged();
            updateFavoriteView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);
        packageManager = getPackageManager();
        initForbiddenTouchMode();

        mOffset = new Offset();
        mOffset.left = DimensManager.convertToPixels(24);
        mOffset.right = DimensManager.convertToPixels(24);
        mOffset.top = DimensManager.convertToPixels(24);
        mOffset.bottom = DimensManager.convertToPixels(24);

        // Missing keys read as "", which is the empty-slot marker every favorite check tests for.
        favoritePre = getSharedPreferences(FAVORITE_PREF_NAME, MODE_PRIVATE);
        favoriteAppList = new String[3];
        favoriteAppList[0] = favoritePre.getString(FAVORTIE_FIRST_APP, "");
        favoriteAppList[1] = favoritePre.getString(FAVORTIE_SECOND_APP, "");
        favoriteAppList[2] = favoritePre.getString(FAVORTIE_THIRD_APP, "");

        parentView = findViewById(R.id.parent);
        lineView = findViewById(R.id.splite_line);

        contentGridView = (GridView) findViewById(R.id.gridview);
        appNumView = (TextView) findViewById(R.id.app_num);

        contentView = findViewById(R.id.content_view);
        hintView = findViewById(R.id.default_hint);

        updateBtn = (Button) findViewById(R.id.update_btn);
        updatePromptTextView = (TextView) findViewById(R.id.update_text);

        setFavoriteView = findViewById(R.id.set_favorite_btn);
        menuPromptView = (TextView) findViewById(R.id.menu_prompt);

        favoriteApp1View = findViewById(R.id.favorite_1);
        favoriteApp2View = findViewById(R.id.favorite_2);
        favoriteApp3View = findViewById(R.id.favorite_3);

        allAppsTitleView = (TextView) findViewById(R.id.all_apps_title);
        focusView = (FocusView) findViewById(R.id.focusView);

        titleView = (TextView) findViewById(R.id.title);
        setModeView = (TextView) findViewById(R.id.set_mode);

        menuView = (MenuView) findViewById(R.id.menu_view);
        // Menu positions must match the switch in onItemClick: position 0 toggles edit mode and
        // position 1 opens the uninstall screen.
        menuView.setMenuItemList(new String[] { getString(R.string.menu_item_set_favorite),
                getString(R.string.menu_item_delete_app) });
        menuView.setOnItemClickListener(new MenuView.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                case 0: {
                    // The flag is set before updateView because updateView reads editMode to pick
                    // the styling; the adapter is then told the same mode.
                    editMode = !editMode;
                    updateView();
                    adapter.setMode(editMode);
                }
                    break;
                case 1: {
                    startActivity(new Intent(AllGamesActivity.this, PkgsRemoveActivity.class));
                }
                    break;
                default:
                    break;
                }
            }
        });

        favoriteApp1View.setOnClickListener(itemClickListener);
        favoriteApp2View.setOnClickListener(itemClickListener);
        favoriteApp3View.setOnClickListener(itemClickListener);

        // The cast holds because loadAllApps returns an ArrayList.
        localInstalledAppList = (ArrayList<ResolveInfo>) loadAllApps();
        adapter = new AppItemAdapter(this, localInstalledAppList, favoriteAppList);
        contentGridView.setAdapter(adapter);

        // Places the frame at the grid's top-left at once; if the rect stays at (0, 0),
        // startFocusAnimation ignores it.
        Rect r = new Rect();
        contentGridView.getGlobalVisibleRect(r);
        startFocusAnimation(r.left, r.top, FIRST_ANIM_DURATION);

        // app_num is a format string that receives the list size.
        appNumView.setText(String.format(getString(R.string.app_num), localInstalledAppList.size()));
        focusView.setVisibility(View.VISIBLE);

        setFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only enters edit mode; leaving it is done with BACK or the menu
                // toggle.
                if (!editMode) {
                    editMode = true;
                    updateView();
                    adapter.setMode(editMode);
                }
            }
        });

        contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a click toggles the app as a favorite instead of launching it.
                if (editMode) {
                    addFavorite(localInstalledAppList.get(position));
                } else {
                    // Launches the exact launcher activity by explicit component;
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent mainIntent = new Intent();
                    mainIntent.setComponent(new ComponentName(
                            localInstalledAppList.get(position).activityInfo.packageName,
                            localInstalledAppList.get(position).activityInfo.name));
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
            }
        });

        contentGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected cell's screen coordinates become the frame's new target, so the
                // frame follows D-pad moves inside the grid.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                startFocusAnimation(location[0], location[1], NORMAL_ANIM_DURATION);
                if (focusView.getVisibility() != View.VISIBLE) {
                    focusView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllGamesActivity.this, UpdateManageActivity.class);
                startActivity(intent);
            }
        });

        contentGridView.setOnFocusChangeListener(focusChangeListener);
        favoriteApp1View.setOnFocusChangeListener(focusChangeListener);
        favoriteApp2View.setOnFocusChangeListener(focusChangeListener);
        favoriteApp3View.setOnFocusChangeListener(focusChangeListener);
        setFavoriteView.setOnFocusChangeListener(focusChangeListener);
        updateBtn.setOnFocusChangeListener(focusChangeListener);

        updateView();
    }

    private void initForbiddenTouchMode() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Package broadcasts carry a package: URI, so the filter needs that data scheme for any of
        // them to match.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // Pending updates come from AppUtils; the button and prompt show only when there is at
        // least one, with the count formatted into the prompt.
        int updateSize = AppUtils.getUpdateAppList(this).size();
        if (updateSize > 0) {
            updateBtn.setVisibility(View.VISIBLE);
            updatePromptTextView.setVisibility(View.VISIBLE);
            updatePromptTextView.setText(String.format(
                    getString(R.string.all_app_update_prompt), updateSize + ""));
        } else {
            updateBtn.setVisibility(View.INVISIBLE);
            updatePromptTextView.setVisibility(View.INVISIBLE);
        }
        // An empty list hides the grid and frame and shows the hint; it also hides the update
        // button even if updates were found above.
        localInstalledAppList = (ArrayList<ResolveInfo>) loadAllApps();
        if (localInstalledAppList == null || localInstalledAppList.isEmpty()) {
            contentView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
            focusView.setVisibility(View.INVISIBLE);
            focusView.setBackgroundColor(Color.TRANSPARENT);
            updateBtn.setVisibility(View.INVISIBLE);
            updatePromptTextView.setVisibility(View.INVISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            // Later resumes rebind the fresh list; the first one keeps the list the adapter
            // received in onCreate.
            if (!firstCom) {
                adapter.setData(localInstalledAppList);
                adapter.notifyDataSetChanged();
            } else {
                firstCom = false;
            }
            if (localInstalledAppList != null) {
                appNumView.setText(String.format(getString(R.string.app_num),
                        localInstalledAppList.size()));
            }
            // Redraws the favorite slots against the reloaded list, which also drops favorites no
            // longer present.
            updateFavoriteView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The frame is hidden while paused; onItemSelected or the menu keys make it visible again.
        focusView.setVisibility(View.INVISIBLE);
        unregisterReceiver(packageReceiver);
    }

    /**
     * Slides the focus frame so that its top-left sits mOffset outside the target point (tox,
     * toy), given in screen coordinates. A target of (0, 0) is ignored as unmeasured. On the first
     * real move focusX and focusY are still zero, so the start is set equal to the target and the
     * frame appears there without sliding. Example with an offset of 24 pixels: target (300, 200)
     * gives (276, 176), and a later target of (500, 200) slides x from 276 to 476.
     */
    private void startFocusAnimation(int tox, int toy, int duration) {
        if (tox == 0 && toy == 0) {
            return;
        }
        tox -= mOffset.left;
        toy -= mOffset.top;
        if (tox != focusX || toy != focusY) {
            if (focusX == 0 && focusY == 0) {
                focusX = tox;
                focusY = toy;
            }
            // TranslateAnimation takes deltas from the frame's laid-out position, and fillAfter
            // keeps the frame at the end point; the next move starts from the stored focusX and
            // focusY.
            TranslateAnimation ta = new TranslateAnimation(focusX, tox, focusY, toy);
            ta.setDuration(duration);
            ta.setFillAfter(true);
            ta.setFillBefore(true);
            focusView.startAnimation(ta);
            focusX = tox;
            focusY = toy;
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.favorite_1:
                    // In edit mode, clicking a slot clears it, shifts later favorites forward,
                    // then persists and redraws.
                    if (editMode) {
                        subtractFavorite(0);
                        saveFavorite();
                    } else {
                        // Slot 1 is launched inline with the same "activity/package" match that
                        // startFavorite uses for the other slots; if nothing matches, nothing is
                        // launched.
                        for (ResolveInfo info : localInstalledAppList) {
                            if ((info.activityInfo.name + "/" + info.activityInfo.packageName)
                                    .equals(favoriteAppList[0])) {
                                Intent mainIntent = new Intent();
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainIntent.setComponent(new ComponentName(
                                        info.activityInfo.packageName,
                                        info.activityInfo.name));
                                startActivity(mainIntent);
                            }
                        }
                    }
                    break;
                case R.id.favorite_2:
                    if (editMode) {
                        subtractFavorite(1);
                        saveFavorite();
                    } else {
                        startFavorite(1);
                    }
                    break;
                case R.id.favorite_3:
                    if (editMode) {
                        subtractFavorite(2);
                        saveFavorite();
                    } else {
                        startFavorite(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Moves the frame to the control that just gained focus and records that control in
     * lastFocusView; losing focus does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Rect r = new Rect();
            boolean needAnim = true;
            if (hasFocus) {
                Log.i("andy-trace", "focusView view : " + v);
                switch (v.getId()) {
                    case R.id.gridview:
                        Log.i("andy-trace", "lastFocusView: " + lastFocusView);
                        // The first time the grid gets focus, the frame jumps to the grid's
                        // top-left with the short duration, and the general animation below is
                        // skipped.
                        if (lastFocusView == null) {
                            contentGridView.getGlobalVisibleRect(r);
                            needAnim = false;
                            startFocusAnimation(r.left, r.top, FIRST_ANIM_DURATION);
                            lastFocusView = contentGridView;
                            break;
                        }
                        View v1 = contentGridView.getSelectedView();
                        int selectPosition = contentGridView.getSelectedItemPosition();
                        int lastPosition = localInstalledAppList.size() - 1;
                        int firstPosition = contentGridView.getFirstVisiblePosition();
                        int needSelectPosition = 0;
                        // Works out which grid item lines up with where focus came from. Favorite
                        // 1 or the set-favorite button map to the first visible item; favorite 2
                        // and favorite 3 map to one and two rows below it, pulled back a row at a
                        // time if that is past the last item. Example: first visible item 0 and
                        // six apps (last index 5), coming from favorite 3: 0 + 8 = 8, which steps
                        // back to 4.
                        if (lastFocusView == favoriteApp1View || lastFocusView == setFavoriteView) {
                            needSelectPosition = contentGridView.getFirstVisiblePosition();
                        } else if (lastFocusView == favoriteApp2View) {
                            needSelectPosition = getNeedSelectPosition(
                                    firstPosition + COLUMN_NUMBER,
                                    lastPosition);
                        } else if (lastFocusView == favoriteApp3View) {
                            needSelectPosition = getNeedSelectPosition(
                                    firstPosition + COLUMN_NUMBER * 2, lastPosition);
                        } else if (lastFocusView == contentGridView) {
                            // focus stays inside the grid, keep the selected item
                        } else if (lastFocusView == updateBtn) {
                            // Coming from the update button targets the last column of the first
                            // row (index 3), or the last item when there are fewer than four.
                            // getChildAt counts visible children, so the cell is read from that
                            // child. Example: two apps gives index 1.
                            needSelectPosition = lastPosition >= COLUMN_NUMBER - 1 ?
                                    COLUMN_NUMBER - 1 : lastPosition;
                            v1 = contentGridView.getChildAt(needSelectPosition);
                        }

                        // Uses the chosen cell's screen rect; if there is no cell, r stays empty
                        // and startFocusAnimation ignores (0, 0).
                        if (v1 != null) {
                            v1.getGlobalVisibleRect(r);
                        }
                        // The frame moves here only when the selection already equals the computed
                        // item or focus came from the update button; otherwise this listener
                        // leaves the frame alone and onItemSelected moves it when the selection
                        // changes. When focus comes from inside the grid the computed item is 0,
                        // so only a selection of 0 animates here.
                        needAnim = (selectPosition == needSelectPosition
                                || lastFocusView == updateBtn) ? true : false;
                        lastFocusView = contentGridView;
                        break;
                    case R.id.favorite_1:
                        favoriteApp1View.getGlobalVisibleRect(r);
                        lastFocusView = favoriteApp1View;
                        break;
                    case R.id.favorite_2:
                        favoriteApp2View.getGlobalVisibleRect(r);
                        lastFocusView = favoriteApp2View;
                        break;
                    case R.id.favorite_3:
                        favoriteApp3View.getGlobalVisibleRect(r);
                        lastFocusView = favoriteApp3View;
                        break;
                    case R.id.set_favorite_btn:
                        setFavoriteView.getGlobalVisibleRect(r);
                        lastFocusView = setFavoriteView;
                        break;
                    case R.id.update_btn:
                        updateBtn.getGlobalVisibleRect(r);
                        lastFocusView = updateBtn;
                        break;
                    default:
                        break;
                }
                // needAnim is false only in the grid's first-focus case and when the selection
                // differs from the computed item.
                if (needAnim) {
                    int left = r.left;
                    int top = r.top;
                    // The update button gets a fixed-size frame with its own background, nudged
                    // right and down. Every other target uses the set-favorite button's measured
                    // size widened by the offset on both sides.
                    if (lastFocusView == updateBtn) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                                focusView.getLayoutParams();
                        rlp.width = DimensManager.convertToPixels(293);
                        rlp.height = DimensManager.convertToPixels(101.5f);
                        left += DimensManager.convertToPixels(9);
                        top += DimensManager.convertToPixels(12);
                        focusView.setLayoutParams(rlp);
                        focusView.setBackgroundResource(R.drawable.all_games_btn_bg_focused);
                    } else {
                        // measure(0, 0) passes UNSPECIFIED specs, so the button reports its
                        // natural size even while it is gone or not yet laid out.
                        setFavoriteView.measure(0, 0);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                                focusView.getLayoutParams();
                        rlp.width = setFavoriteView.getMeasuredWidth() + mOffset.left + mOffset.right;
                        rlp.height = setFavoriteView.getMeasuredHeight() + mOffset.top + mOffset.bottom;
                        focusView.setLayoutParams(rlp);
                        focusView.setBackgroundResource(R.drawable.all_app_item_bg_focused);
                    }
                    startFocusAnimation(left, top, NORMAL_ANIM_DURATION);
                }
            }
        }
    };

    /**
     * Launches the favorite in the given slot by matching its "activity/package" key against the
     * loaded list. An empty slot switches to edit mode instead, since "" never equals a key that
     * contains "/".
     */
    private void startFavorite(int position) {
        if (favoriteAppList[position].equals("")) {
            editMode = true;
            updateView();
            adapter.setMode(editMode);
        }
        for (ResolveInfo info : localInstalledAppList) {
            String name = info.activityInfo.name + "/" + info.activityInfo.packageName;
            if (name.equals(favoriteAppList[position])) {
                Intent mainIntent = new Intent();
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setComponent(new ComponentName(
                        info.activityInfo.packageName,
                        info.activityInfo.name));
                startActivity(mainIntent);
            }
        }
    }

    /**
     * Steps a target position back one row (COLUMN_NUMBER) at a time until it is no later than
     * lastPosition. Example with four columns: (9, 6) steps 9 to 5, which is returned.
     */
    private int getNeedSelectPosition(int firstPosition, int lastPosition) {
        return firstPosition > lastPosition ? getNeedSelectPosition(firstPosition
                - COLUMN_NUMBER, lastPosition) : firstPosition;
    }

    /**
     * Builds the shown list from the launcher activities PackageManager reports. An activity is
     * kept only if its package appears in the provider's installed_app table, and one fixed
     * package and this app itself are excluded. The result is ordered by first install time,
     * oldest first. A null cursor leaves the allowed set empty, so the result is empty and
     * onResume shows the hint.
     */
    private List<ResolveInfo> loadAllApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> installedPackageList = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(Uri.withAppendedPath(AppContract.AUTHORITY_URI,
                "installed_app"), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Each row's "packagename" column joins the allowed set, and the cursor is
                    // closed once it has been read.
                    String packName = cursor.getString(cursor
                            .getColumnIndex("packagename"));
                    installedPackageList.add(packName);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : list) {
            if (info.activityInfo.packageName.equals("com.starcor.hunan")) {
                continue;
            }
            // skip this app itself
            if (info.activityInfo.packageName.equals(this.getApplication().getPackageName())) {
                continue;
            }
            boolean contain = false;
            // Linear search of the allowed set for each activity; a package with several launcher
            // activities adds each of them.
            for (String packageName : installedPackageList) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    contain = true;
                    break;
                }
            }
            if (contain) {
                result.add(info);
            }
        }

        // Sorting uses InstallTimeComparator, which calls getPackageInfo twice per comparison.
        Collections.sort(result, new InstallTimeComparator(getPackageManager()));
        return result;
    }

    /**
     * Restyles the screen for the current editMode. It sets the background, the divider line, the
     * prompt text with its icon, and which of the title, mode label and app count are shown. It
     * then refreshes the grid title and the favorite slots.
     */
    private void updateView() {
        if (editMode) {
            parentView.setBackgroundResource(R.drawable.edit_mode_bg);
            lineView.setVisibility(View.INVISIBLE);
            // The ImageSpan covers the prompt's second character (indices 1 to 2), so that
            // character is drawn as the icon.
            SpannableString menuss = new SpannableString(getString(R.string.back_prompt));
            Drawable drawable = getResources().getDrawable(R.drawable.ico_back);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            menuss.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            menuPromptView.setText(menuss);
        } else {
            parentView.setBackgroundResource(R.drawable.all_app_bg);
            lineView.setVisibility(View.VISIBLE);
            SpannableString menuss = new SpannableString(getString(R.string.setting_prompt));
            Drawable drawable = getResources().getDrawable(R.drawable.ico_menu);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            menuss.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            menuPromptView.setText(menuss);
        }

        if (editMode) {
            setModeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            appNumView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            setModeView.setVisibility(View.INVISIBLE);
            appNumView.setVisibility(View.VISIBLE);
        }

        updateAllAppsTitle();
        updateFavoriteView();
    }

    /**
     * In edit mode the title shows how many favorites are set, counted as the index of the first
     * empty slot, or 3 when no slot is empty. Example: {"a", "b", ""} gives 2, and {"", "", ""}
     * gives 0. The formatted string is parsed as HTML.
     */
    private void updateAllAppsTitle() {
        if (editMode) {
            int size = 0;
            for (int i = 0; i < favoriteAppList.length; i++) {
                if (favoriteAppList[i].equals("")) {
                    size = i;
                    break;
                } else if (i == favoriteAppList.length - 1) {
                    size = favoriteAppList.length;
                }
            }
            String temp = String.format(getString(R.string.set_favorite_app_prompt), size);
            allAppsTitleView.setText(Html.fromHtml((temp)));
        } else {
            allAppsTitleView.setText(getString(R.string.all_apps));
        }
    }

    /**
     * Shows the three slots in edit mode, or when at least one favorite exists; otherwise only the
     * set-favorite button shows. Outside edit mode, slot 3 stays hidden until slot 2 is filled,
     * and empty slots get the placeholder. Example: {"a", "", ""} shows app a, an empty slot 2 and
     * no slot 3.
     */
    private void updateFavoriteView() {
        // Drops favorites missing from the list and repacks first, so that an empty slot 1 here
        // means there are no favorites.
        checkFavoriteAppList();
        if (editMode || !favoriteAppList[0].equals("")) {
            setFavoriteView.setVisibility(View.GONE);
            favoriteApp1View.setVisibility(View.VISIBLE);
            favoriteApp2View.setVisibility(View.VISIBLE);
            favoriteApp3View.setVisibility(View.VISIBLE);
            int size = localInstalledAppList.size();
            // Maps each favorite key to its ResolveInfo; a key with no match looks up as null and
            // is drawn as empty.
            HashMap<String, ResolveInfo> favoritedApps = new HashMap<String, ResolveInfo>();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < favoriteAppList.length; j++) {
                    if ((localInstalledAppList.get(i).activityInfo.name + "/" +
                            localInstalledAppList.get(i).activityInfo.packageName)
                            .equals(favoriteAppList[j])) {
                        favoritedApps.put(favoriteAppList[j], localInstalledAppList.get(i));
                    }
                }
            }

            setFavoriteAppView(favoritedApps.get(favoriteAppList[0]), favoriteApp1View);
            setFavoriteAppView(favoritedApps.get(favoriteAppList[1]), favoriteApp2View);
            if (!editMode) {
                if (favoriteAppList[1].equals("")) {
                    favoriteApp3View.setVisibility(View.INVISIBLE);
                } else {
                    setFavoriteAppView(favoritedApps.get(favoriteAppList[2]), favoriteApp3View);
                }
            } else {
                setFavoriteAppView(favoritedApps.get(favoriteAppList[2]), favoriteApp3View);
            }
        } else {
            setFavoriteView.setVisibility(View.VISIBLE);
            favoriteApp1View.setVisibility(View.GONE);
            favoriteApp2View.setVisibility(View.GONE);
            favoriteApp3View.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any favorite whose key matches no loaded activity, then moves the remaining ones to
     * the front in their order. Example: {"a", "gone", "c"} becomes {"a", "c", ""}. When slot 1 is
     * already empty it returns at once without checking the other slots. Changes stay in memory
     * until saveFavorite persists them.
     */
    private void checkFavoriteAppList() {
        if (favoriteAppList[0] == null || favoriteAppList[0].equals("")) {
            return;
        }
        int length = favoriteAppList.length;
        int size = localInstalledAppList.size();
        for (int i = 0; i < length; i++) {
            String favorite = favoriteAppList[i];
            boolean hasApp = false;
            for (int j = 0; j < size; j++) {
                ResolveInfo info = localInstalledAppList.get(j);
                String name = info.activityInfo.name + "/" + info.activityInfo.packageName;
                if (favorite.equals(name)) {
                    hasApp = true;
                }
            }
            if (!hasApp) {
                favoriteAppList[i] = "";
            }
        }

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            if (favoriteAppList[i] != null && !favoriteAppList[i].equals("")) {
                list.add(favoriteAppList[i]);
            }
        }

        for (int i = 0; i < 3; i++) {
            if (i < list.size()) {
                favoriteAppList[i] = list.get(i);
            } else {
                favoriteAppList[i] = "";
            }
        }
    }

    /**
     * Draws one slot from info, showing its icon as a bitmap and its label; when info is null it
     * shows the placeholder image and an empty title.
     */
    private void setFavoriteAppView(ResolveInfo info, View view) {
        if (info != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(info.activityInfo.loadIcon(
                    getPackageManager()));
            float percent = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            // Icons narrower than 1.6:1 width to height are converted. Example: 96x96 (1.0) is
            // converted and 320x180 (about 1.78) is kept. Non-bitmap icons are drawn into a
            // bitmap first.
            if (percent < 1.6) {
                bitmap = BitmapUtils.getConvertAppIcon(bitmap, this);
            }
            ((ImageView) view.findViewById(R.id.image)).setImageBitmap(bitmap);
            ((TextView) view.findViewById(R.id.app_item_title)).setText(
                    info.activityInfo.loadLabel(getPackageManager()));
        } else {
            ((ImageView) view.findViewById(R.id.image)).setBackgroundResource(
                    R.drawable.item_my_favorite_bg);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(
                    R.drawable.item_my_favorite_empty);
            ((TextView) view.findViewById(R.id.app_item_title)).setText("");
        }
    }

    /**
     * While the menu is visible, each key-down goes to the menu and is consumed. MENU, BACK or
     * center also bring back the frame and return focus to the last control. Key-ups, and every
     * key while the menu is hidden, go through the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean r = true;
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && menuView != null
                && menuView.getVisibility() == View.VISIBLE) {
            menuView.handleKeyEvent(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                focusView.setVisibility(View.VISIBLE);
                if (lastFocusView != null) {
                    lastFocusView.requestFocus();
                }
            }
        } else {
            r = super.dispatchKeyEvent(event);
        }
        return r;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean r = true;
        switch (keyCode) {
            // MENU is consumed even when nothing opens. The menu opens only outside edit mode,
            // when it isn't already showing or animating and the list has apps; the frame is
            // hidden while the menu shows.
            case KeyEvent.KEYCODE_MENU: {
                if (!editMode) {
                    if (!menuView.isAnimating() && menuView.getVisibility() != View.VISIBLE) {
                        if (localInstalledAppList != null && !localInstalledAppList.isEmpty()) {
                            r = true;
                            focusView.setVisibility(View.INVISIBLE);
                            menuView.show();
                        }
                    }
                }
                return r;
            }
            // BACK in edit mode only leaves edit mode; otherwise it falls through to the default
            // handling.
            case KeyEvent.KEYCODE_BACK: {
                if (editMode) {
                    editMode = false;
                    updateView();
                    adapter.setMode(editMode);
                    return r;
                }
            }
            break;
            // HOME finishes this screen and then also reaches the default handler.
            case KeyEvent.KEYCODE_HOME:
                finish();
                break;
            default:
                break;
        }
        r = super.onKeyDown(keyCode, keyEvent);
        return r;
    }

    /**
     * Toggles an app. If its key is already in a slot, that slot is removed and later ones shift
     * forward. Otherwise the app fills the first empty slot, or, when slot 3 is taken, the
     * at-most-three prompt shows and nothing changes. Example: {"a", "", ""} plus b gives {"a",
     * "b", ""}, and clicking a again gives {"b", "", ""}. It saves in every case.
     */
    private void addFavorite(ResolveInfo info) {
        int i = 0;
        for (i = 0; i < favoriteAppList.length; i++) {
            if (favoriteAppList[i].equals(
                    info.activityInfo.name + "/" + info.activityInfo.packageName)) {
                subtractFavorite(i);
                saveFavorite();
                return;
            }
        }
        // Because slots stay packed, an empty slot 3 means there is still room.
        if (favoriteAppList[2].equals("")) {
            for (i = 0; i < favoriteAppList.length; i++) {
                if (favoriteAppList[i].equals("")) {
                    favoriteAppList[i] = info.activityInfo.name + "/" +
                            info.activityInfo.packageName;
                    break;
                }
            }
        } else {
            MyToast.makePrompt(this, R.string.most_added_three_apps).show();
        }
        saveFavorite();
    }

    /**
     * Removes a slot by shifting each later entry one place forward and emptying the last one.
     * Example: {"a", "b", "c"} with position 0 becomes {"b", "c", ""}.
     */
    private void subtractFavorite(int position) {
        favoriteAppList[position] = "";
        if (position + 1 < favoriteAppList.length) {
            favoriteAppList[position] = favoriteAppList[position + 1];
            subtractFavorite(position + 1);
        }
    }

    /**
     * Writes all three keys, committing synchronously after each put. It then redraws the slots
     * and grid title and hands the array to the adapter, so grid items reflect the change.
     */
    private void saveFavorite() {
        SharedPreferences.Editor editor = favoritePre.edit();
        editor.putString(FAVORTIE_FIRST_APP, favoriteAppList[0]).commit();
        editor.putString(FAVORTIE_SECOND_APP, favoriteAppList[1]).commit();
        editor.putString(FAVORTIE_THIRD_APP, favoriteAppList[2]).commit();
        updateFavoriteView();
        updateAllAppsTitle();
        adapter.setFavoriteArray(favoriteAppList);
    }

    /**
     * Orders activities by their package's first install time, oldest first; activities of the
     * same package and equal times compare as 0.
     */
    public static class InstallTimeComparator implements Comparator<ResolveInfo> {
        private PackageManager mPackageManager;

        InstallTimeComparator(PackageManager pm) {
            mPackageManager = pm;
        }

        @Override
        public int compare(ResolveInfo infoA, ResolveInfo infoB) {
            String packageNameA = infoA.activityInfo.applicationInfo.packageName;
            String packageNameB = infoB.activityInfo.applicationInfo.packageName;

            try {
                long firstInstallTimeA = mPackageManager
                        .getPackageInfo(packageNameA, 0).firstInstallTime;
                long firstInstallTimeB = mPackageManager
                        .getPackageInfo(packageNameB, 0).firstInstallTime;

                if (firstInstallTimeA != firstInstallTimeB) {
                    return firstInstallTimeA > firstInstallTimeB ? 1 : -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
