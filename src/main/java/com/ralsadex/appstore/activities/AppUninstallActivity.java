package com.ralsadex.appstore.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.adapter.CommonAdapter;
import com.ralsadex.appstore.adapter.ListViewAdapter;
import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.InstallApkHelper;
import com.ralsadex.sevencommon.widget.ConfirmDialog;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

public class AppUninstallActivity extends BaseActivity {

    private static final String TAG = "PkgsRemoveActivity";
    private GridView gridview;
    private CommonAdapter gridItemAdapter;
    /**
     * Rows of the category list, each a map with "ItemTitle" (category name) and "ItemText" (count
     * as a string); row 0 is always the all-packages row built by updateListView.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private List<PackageInfo> packageInfos;
    private PackageManager mPackageManager;
    private PkgSizeObserver mPkgSizeObserver;
    private RelativeLayout mgridfocusView;
    /**
     * Every loaded package; written by the loader thread and read by the size observer on a binder
     * thread, so writes and the observer's scan synchronize on this list object.
     */
    private List<AppInfo> allPackageList = new ArrayList<AppInfo>();
    /**
     * Same list instance that is handed to the grid adapter in initview, so it is mutated in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private List<AppInfo> currentPackageList = new ArrayList<AppInfo>();
    /**
     * Passed to OnDataLoadTask to select what doInBackground loads.
     */
    private Holder holder = new Holder();
    /**
     * Both sizes are in megabytes, filled by readSystem.
     */
    private long useSpaceSize;
    private long freeSpaceSize;
    /**
     * Package handed to the uninstaller most recently; read by message 3 of mHandler to know what
     * to drop from the lists.
     */
    private String currentUninstallPkgName = null;
    private ListView list;
    private int progressValue = 0;
    private TextView useTextView;
    private TextView freeTextView;
    /**
     * Position of the category row last clicked, used to restore list selection when focus returns
     * to the list.
     */
    private int lastlistclickposition = 0;
    /**
     * Set by appUninstallReceiver and consumed by onResume, which then applies the removal.
     */
    private boolean PackageRemoveFlag = false;
    private int allPackageNum = 0;
    private String delpkgname = null;
    /**
     * Per-category tallies built once by updateListView and decremented by updatewindow; it is
     * never cleared, so a second full build would add to the old counts.
     */
    ArrayList<CategoryClass> listCategory = new ArrayList<CategoryClass>();
    private ListViewAdapter listItemAdapter;
    private String CurrentCategoryname = "";
    /**
     * Category assignments read from the provider's "apps" table as maps with "categoryname" and
     * "packagename"; must be filled before loadInstalledPackages runs.
     */
    private ArrayList<HashMap<String, Object>> DBlistPkg;
    /**
     * Grid item whose title text is currently highlighted, so it can be greyed again when
     * selection moves or focus leaves the grid.
     */
    private RelativeLayout lastselectedgriditem;
    /**
     * Moving frame drawn over the focused category row; mgridfocusView plays the same role for the
     * grid.
     */
    private FocusView mFocusLayoutView;
    private ProgressBar progressbar;
    private RelativeLayout default_hint;
    private ConfirmDialog mConfirmDialog;
    private ImageView gridimage_bg_focus;
    private ProgressBar titleProgressbar;
    private String AllListName = "";
    private String OtherListName = "";
    private String removedPackageName;

    /**
     * Parameter object for OnDataLoadTask: mode 0 runs the full load and view setup, mode 1 only
     * reloads packages.
     */
    public class Holder {
        private int mode;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_uninstall);
        list = (ListView) findViewById(R.id.listview);
        gridview = (GridView) findViewById(R.id.gridview);
        useTextView = (TextView) findViewById(R.id.usespace_id);
        freeTextView = (TextView) findViewById(R.id.remainspace_id);
        mgridfocusView = (RelativeLayout) findViewById(R.id.griditem_bg_focus);
        mFocusLayoutView = (FocusView) findViewById(R.id.focusView);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        titleProgressbar = (ProgressBar) findViewById(R.id.title_progressbar);
        gridimage_bg_focus = (ImageView) findViewById(R.id.gridimage_bg_focus);
        default_hint = (RelativeLayout) findViewById(R.id.default_hint);
        AllListName = getString(R.string.all_packages_name);
        OtherListName = getString(R.string.other_packages_name);
        // A category click filters the grid; see onListItemClicked.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                onListItemClicked(position);
            }
        });
        // The clicked index is mapped through currentPackageList because the grid adapter is
        // backed by that filtered list, not by allPackageList.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String pkgname = currentPackageList.get(arg2).getPkgName();
                delpkgname = pkgname;
                showDeleteDialog();
            }
        });
        // The screen starts on the all-packages category, which matches row 0 built by
        // updateListView.
        CurrentCategoryname = AllListName;
        holder.mode = 0;
        mPackageManager = getPackageManager();
        // One observer instance receives the size results for every package queried.
        mPkgSizeObserver = new PkgSizeObserver();
        // Loading runs off the UI thread because it queries two providers, the package manager and
        // app icons; onPostExecute then builds the views on the UI thread.
        new OnDataLoadTask().executeOnExecutor(Executors.newCachedThreadPool(), holder);
    }

    /**
     * Switches the grid to the category in the clicked row and moves the list's focus and
     * selection markers to that row; a click on the row already shown does nothing beyond
     * re-enabling grid focus.
     */
    private void onListItemClicked(int position) {
        gridview.setFocusable(true);
        String categoryname = (String) listItem.get(position).get("ItemTitle");
        // Comparison ignores case here, but the filter below matches category names exactly.
        if (CurrentCategoryname.equalsIgnoreCase(categoryname)) {
            // same category, nothing to do
            Log.d(TAG, "position=" + String.valueOf(position) + ",no move");
        } else {
            // switch the grid to the selected category
            currentPackageList.clear();
            // Row 0 is the all-packages row, so it copies every package instead of filtering.
            if (position == 0) {
                currentPackageList.addAll(allPackageList);
                CurrentCategoryname = categoryname;
                gridItemAdapter.notifyDataSetChanged();
                gridview.setFocusable(false);
                list.setFocusable(true);
                list.requestFocus();
            } else {
                // For example, with packages in categories A, B, A and the user clicking the row
                // titled A, the grid ends up holding the first and third packages.
                if (allPackageList != null) {
                    for (AppInfo info : allPackageList) {
                        if (info.getCategoryName().equals(categoryname)) {
                            currentPackageList.add(info);
                        }
                    }
                }
                gridItemAdapter.notifyDataSetChanged();
                CurrentCategoryname = categoryname;
                // Focus is kept on the list and the grid is made unfocusable so that only the
                // DPAD_RIGHT handling in dispatchKeyEvent moves focus into the grid.
                list.requestFocus();
                gridview.setFocusable(false);
            }
            lastlistclickposition = position;
            listItemAdapter.setFocusIndex(lastlistclickposition);
            listItemAdapter.setSelectIndex(lastlistclickposition);
            listItemAdapter.setFocusFlag(true);
            listItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tracks D-pad selection in the category list: marks the row selected in the adapter and moves
     * the list focus frame over it.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @SuppressLint("NewApi")
        @Override
        public void onItemSelected(AdapterView<?> arg0, View gvParent, int id, long arg3) {
            Log.d(TAG, "list onItemSelected id=" + id);
            listItemAdapter.setSelectIndex(id);
            listItemAdapter.notifyDataSetChanged();
            // The frame is placed 102 by 40 pixel-converted units from the row's top-left and made
            // 40 wider and 8 taller than the row, so it surrounds the row instead of exactly
            // covering it.
            enterFocus1(gvParent, DimensManager.convertToPixels(102), DimensManager.convertToPixels(40),
                    DimensManager.convertToPixels(40), DimensManager.convertToPixels(8));

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * Tracks selection inside the grid: highlights the selected item's title, greys the previously
     * highlighted one, and moves the grid focus frame to the item.
     */
    private AdapterView.OnItemSelectedListener GridItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View gvParent, int position, long id) {
            // Selection events can also arrive while the list holds focus; they are ignored so the
            // grid highlight only follows real grid navigation.
            if (getCurrentFocus().getId() != R.id.gridview) {
                // only focus in gridview to process this action
                Log.e(TAG, "focus must be in list");
            } else {
                if (gvParent != null) {
                    int left = gvParent.getLeft();
                    int top = gvParent.getTop();

                    View focusView = mgridfocusView;
                    // Looks the item up by id position + 1, matching the focus listener, which
                    // gives the first visible child id 1.
                    RelativeLayout mlist = (RelativeLayout) gvParent.findViewById(position + 1);
                    if (mlist == null) {
                        Log.e(TAG, "RelativeLayout position=" + position + "is null");
                    } else {
                        TextView textview = (TextView) mlist.findViewById(R.id.TextViewDB);
                        // Selected title is drawn blue; the previously selected one is reset to
                        // grey below.
                        textview.setTextColor(Color.parseColor("#006ef5"));
                        Log.d(TAG, "ItemSelected gridview id =" + mlist.getId() + ",lastselectedgriditem="
                                + (lastselectedgriditem != null ? lastselectedgriditem.getId() : -1));
                        if (lastselectedgriditem == null) {
                            lastselectedgriditem = mlist;
                        } else {
                            if (lastselectedgriditem.getId() != mlist.getId()) {
                                Log.d(TAG, "12333333333");
                                TextView textview1 = (TextView) lastselectedgriditem.findViewById(R.id.TextViewDB);
                                textview1.setTextColor(Color.parseColor("#d3d3d3"));
                                lastselectedgriditem = mlist;
                            }
                        }
                    }

                    // The frame uses a moving-state background while it slides and switches back
                    // to the resting background, with the focus image shown again, when the 300 ms
                    // move ends.
                    AnimatorSet mAnimator = new AnimatorSet();
                    mAnimator.setDuration(300);
                    mAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            focusView.setBackgroundResource(R.drawable.all_app_item_bg_focused);
                            gridimage_bg_focus.setVisibility(View.INVISIBLE);
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            focusView.setBackgroundResource(R.drawable.pkgremove_focus);
                            gridimage_bg_focus.setVisibility(View.VISIBLE);
                        }
                    });
                    // The first time the frame appears it jumps straight to the item, 457 and 40
                    // converted units right and down from the item's own position, because there
                    // is no earlier position to animate from.
                    if (focusView.getVisibility() == View.INVISIBLE) {
                        // first show,it will update position
                        Log.d(TAG, "111111");
                        focusView.setVisibility(View.VISIBLE);
                        focusView.setTranslationX(left + DimensManager.convertToPixels(457));
                        focusView.setTranslationY(top + DimensManager.convertToPixels(40));
                    } else {
                        // Later moves animate from the frame's current translation to the new
                        // item, so both axes slide together.
                        ObjectAnimator an_x = ObjectAnimator.ofFloat(focusView, "translationX", focusView.getTranslationX(),
                                left + DimensManager.convertToPixels(457));
                        ObjectAnimator an_y = ObjectAnimator.ofFloat(focusView, "translationY", focusView.getTranslationY(),
                                top + DimensManager.convertToPixels(40));
                        mAnimator.playTogether(an_x, an_y);
                    }
                    mAnimator.start();
                    Log.d(TAG, "left0=" + left + ",top0=" + top + ",position0=" + position);
                    if (mgridfocusView.getVisibility() != View.VISIBLE) {
                        mgridfocusView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> view) {
        }
    };
    /**
     * Created as a field while the activity is constructed on the main thread, so every message
     * runs on the UI thread; the binder-thread size observer and the uninstall callback rely on
     * that to touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // List regained focus: restore the list's focus and selection to the last clicked
            // category, grey the grid highlight, and hide both focus frames until the list's own
            // selection listener places its frame again.
            case 0:
                Log.d(TAG, "list.setSelection=" + lastlistclickposition);
                listItemAdapter.setFocusIndex(lastlistclickposition);
                listItemAdapter.setSelectIndex(lastlistclickposition);
                list.setSelection(lastlistclickposition);
                listItemAdapter.setFocusFlag(true);
                listItemAdapter.notifyDataSetChanged();
                if (lastselectedgriditem != null) {

                    TextView textview = (TextView) lastselectedgriditem.findViewById(R.id.TextViewDB);
                    textview.setTextColor(Color.parseColor("#d3d3d3"));

                }

                listItemAdapter.setListView(list);
                listItemAdapter.setFocusView(true, mFocusLayoutView);
                mFocusLayoutView.setVisibility(View.INVISIBLE);
                mgridfocusView.setVisibility(View.INVISIBLE);
                break;
            // Grid gained focus: select its first item and tell the list adapter it no longer has
            // focus while keeping the chosen category marked.
            case 1:
                Log.d(TAG, "gridview.setSelection");
                gridview.setSelection(0);
                listItemAdapter.setFocusIndex(lastlistclickposition);
                listItemAdapter.setSelectIndex(lastlistclickposition);
                listItemAdapter.setFocusFlag(false);
                listItemAdapter.notifyDataSetChanged();
                break;
            // Sent after a successful uninstall to remove the package from the lists and refresh
            // counts and storage.
            case 3:
                updatewindow(currentUninstallPkgName);
                break;
            // Debounced redraw after size results; the adapter is null until initview has run.
            case 4:
                if (gridItemAdapter != null) {
                    gridItemAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Set by updatewindow when the package to remove was found in the current grid list.
     */
    private boolean flag = false;

    /**
     * Tally entry used while building the category rows: a category name and how many loaded
     * packages carry it.
     */
    public class CategoryClass {
        public String categoryname;
        public int categoryNum;

    }

    /**
     * Receives results of the reflective size query on a binder thread, not the main thread.
     */
    public class PkgSizeObserver extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            // The three reported sizes are added into a single total, which is stored on the
            // matching AppInfo as a formatted string.
            long cachesize = pStats.cacheSize;
            long datasize = pStats.dataSize;
            long codesize = pStats.codeSize;
            long totalsize = cachesize + datasize + codesize;
            try {
                // The emptiness check runs outside the lock, while the scan and update run inside
                // the lock held by the loader when adding packages.
                if (!allPackageList.isEmpty()) {
                    synchronized (allPackageList) {
                        for (AppInfo appinfo : allPackageList) {
                            if (appinfo.getPkgName().equals(pStats.packageName)) {
                                appinfo.setFileSize(formateFileSize(totalsize));
                                // Each result cancels any pending redraw and schedules a new one
                                // 300 ms later, so a burst of results produces one grid refresh
                                // after the last of them.
                                mHandler.removeMessages(4);
                                mHandler.sendEmptyMessageDelayed(4, 300);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "ERROR=" + e);

            }
        }
    }

    /**
     * Shared by the list and the grid: gaining focus on either one hands off to mHandler, and the
     * grid case also highlights its first visible item and moves the grid frame onto the grid.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @SuppressLint("NewApi")
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (hasFocus == true) {
                if (id == R.id.listview) {
                    Log.d(TAG, "ListView focus =" + lastlistclickposition);
                    mHandler.sendEmptyMessage(0);
                } else if (id == R.id.gridview) {
                    Log.d(TAG, "gridview focus");
                    // Child 0 is the first visible grid item; its id is forced to 1 so the
                    // position + 1 lookup in GridItemSelectedListener finds it for position 0.
                    RelativeLayout mlist = (RelativeLayout) gridview.getChildAt(0);
                    if (mlist != null) {
                        TextView textview = (TextView) mlist.findViewById(R.id.TextViewDB);
                        textview.setTextColor(Color.parseColor("#006ef5"));
                        lastselectedgriditem = mlist;
                        lastselectedgriditem.setId(1);
                    }
                    mHandler.sendEmptyMessage(1);
                    // Offsets of -25 and -20 converted units place the grid frame slightly above
                    // and to the left of the grid's own origin.
                    enterFocus(v, DimensManager.convertToPixels(-25), DimensManager.convertToPixels(-20), id);
                }

            }
        }
    };

    /**
     * Only a successful result posts a refresh; a failed or cancelled uninstall leaves the lists
     * unchanged.
     */
    private InstallApkHelper.UninstallCallback uninstallcallback = new InstallApkHelper.UninstallCallback() {

        @Override
        public void onUninstallApkStart() {
        }

        @Override
        public void onUninstallApkComplete(boolean result) {
            if (result == true) {
                if (currentUninstallPkgName != null) {
                    // refresh the grid, the category list and the storage info
                    mHandler.sendEmptyMessage(3);
                }
            }
        }

    };

    /**
     * Orders packages by first install time, oldest first; if either lookup throws, the pair is
     * treated as equal and keeps its relative order in the sort.
     */
    public class InstallTimeComparator implements Comparator<PackageInfo> {
        InstallTimeComparator() {
        }

        @Override
        public int compare(PackageInfo arg0, PackageInfo arg1) {
            String packname0 = arg0.packageName;
            String packname1 = arg1.packageName;
            int result = 0;
            try {
                // Install times are fetched again from the package manager for each comparison
                // instead of being read from the compared PackageInfo objects.
                long inst_time0 = mPackageManager.getPackageInfo(packname0, 0).firstInstallTime;
                long inst_time1 = mPackageManager.getPackageInfo(packname1, 0).firstInstallTime;
                if (inst_time0 != inst_time1) {
                    result = inst_time0 > inst_time1 ? 1 : -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Replaces DBlistPkg with every category and package pair in the provider's "apps" table; with
     * a null cursor it ends up empty, so every package later falls into the other category.
     */
    public void queryCategoryData() {
        DBlistPkg = new ArrayList<HashMap<String, Object>>();
        Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "apps");
        Cursor mCursor = getContentResolver().query(uri, null, null, null, null);
        if (mCursor != null) {
            while (mCursor != null && mCursor.moveToNext()) {
                String categoryname = mCursor.getString(mCursor.getColumnIndex("categoryname"));
                String pkgname = mCursor.getString(mCursor.getColumnIndex("packagename"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("categoryname", categoryname);
                map.put("packagename", pkgname);
                DBlistPkg.add(map);
            }
            mCursor.close();
        }
    }

    @SuppressLint("NewApi")
    private void enterFocus1(View v, float offset_left, float offset_top, int offset_width, int offset_height) {
        int left = v.getLeft();
        int top = v.getTop();

        float moveX = left + offset_left;
        float moveY = top + offset_top;

        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();

        View focusView = mFocusLayoutView;
        focusView.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
        focusView.bringToFront();
        ViewGroup.LayoutParams layoutParams = focusView.getLayoutParams();
        // A view not yet laid out reports 0 by 0, so resizing is skipped to avoid collapsing the
        // frame.
        if (v.getWidth() != 0 || v.getHeight() != 0) {
            if (layoutParams.width != v.getWidth() || layoutParams.height != v.getHeight()) {
                layoutParams.width = v.getWidth() + offset_width;
                layoutParams.height = v.getHeight() + offset_height;
                focusView.setLayoutParams(layoutParams);
            }
        }

        if (focusView.getVisibility() == View.INVISIBLE) {
            focusView.setVisibility(View.VISIBLE);
        }

        focusView.setTranslationX(moveX);
        focusView.setTranslationY(moveY);

        Log.d(TAG, "left00 =" + left + "top00 =" + top + "width00 =" + width + "height00 =" + height);

    }

    @SuppressLint("NewApi")
    private void enterFocus(View v, float offset_left, float offset_top, int id) {
        int left = v.getLeft();
        int top = v.getTop();

        float moveX = left + offset_left;
        float moveY = top + offset_top;

        View focusView = mFocusLayoutView;
        focusView.bringToFront();
        if (id == R.id.gridview) {
            focusView.setBackground(null);
            gridimage_bg_focus.setVisibility(View.VISIBLE);
            mgridfocusView.setVisibility(View.VISIBLE);
            mgridfocusView.setTranslationX(moveX);
            mgridfocusView.setTranslationY(moveY);

        } else if (id == R.id.listview) {
            focusView.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
            focusView.setVisibility(View.INVISIBLE);
            mgridfocusView.setVisibility(View.INVISIBLE);
        }

        // In the list branch the frame was just hidden, so this always shows it again at the
        // computed position; in the grid branch it is shown only if it was hidden before.
        if (focusView.getVisibility() == View.INVISIBLE) {
            focusView.setVisibility(View.VISIBLE);

            focusView.setTranslationX(moveX);
            focusView.setTranslationY(moveY);
        }
    }

    /**
     * Storage figures are read on every resume because an uninstall done elsewhere can change them
     * while the screen is paused.
     */
    @Override
    protected void onResume() {
        readSystem();
        // Values are megabytes divided by 1024, so the strings show gigabytes; for example 2048 MB
        // is passed as 2.0.
        String usespace = getResources().getString(R.string.use_space, (float) useSpaceSize / 1024.0);
        String remainspace = getResources().getString(R.string.remain_space, (float) freeSpaceSize / 1024.0);
        useTextView.setText(usespace);
        freeTextView.setText(remainspace);
        titleProgressbar.setProgress(progressValue);
        // The flag is set by appUninstallReceiver, which is registered only between this method
        // and onPause, so a removal seen while resumed is applied at the next resume; if message 3
        // already removed the package, the lookup finds nothing and only the all-packages count is
        // refreshed.
        if (PackageRemoveFlag == true) {
            PackageRemoveFlag = false;
            updatewindow(removedPackageName);
        }
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        // Registration here must stay paired with the unregister in onPause; registering twice or
        // unregistering an unregistered receiver throws.
        registerReceiver(appUninstallReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(appUninstallReceiver);
    }

    public BroadcastReceiver appUninstallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // The intent data has the form "package:<name>", for example
                // "package:com.example.game", which the prefix strip below turns into
                // "com.example.game".
                removedPackageName = arg1.getDataString();
                PackageRemoveFlag = true;
                if (removedPackageName != null) {
                    if (removedPackageName.contains("package:")) {
                        removedPackageName = removedPackageName.replaceFirst("package:", "");

                    }
                }
            }
        }
    };

    /**
     * Loads package data in the background for the mode in the passed Holder and returns that
     * mode, so onPostExecute knows which UI step to run on the UI thread.
     */
    public class OnDataLoadTask extends AsyncTask<Object, String, Integer> {

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
            progressbar.bringToFront();
        }

        @Override
        protected Integer doInBackground(Object... params) {
            Holder param = (Holder) params[0];
            int mode = param.mode;
            // Order matters: categories must be loaded before packages, because
            // loadInstalledPackages looks each package up in DBlistPkg, and rows are built last
            // from the finished package list.
            if (mode == 0) {
                queryCategoryData();
                loadInstalledPackages();
                updateListView();
            } else if (mode == 1) {
                loadInstalledPackages();
            }
            return mode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressbar.setVisibility(View.INVISIBLE);
            // Mode 0 builds the adapters and views for the first time; the other modes reuse the
            // existing grid adapter, which must already exist.
            if (result == 0) {
                initview();
            } else if (result == 1) {
                gridItemAdapter.notifyDataSetChanged();
                list.requestFocus();
                gridview.setFocusable(false);
            } else if (result == 2) {
                gridItemAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Collects the games to show: installed packages, sorted oldest install first, that also
     * appear in the provider's "installed_app" table, each tagged with the first matching category
     * from DBlistPkg or, with no match, the other category.
     */
    public void loadInstalledPackages() {
        ArrayList<String> installedPackageList = new ArrayList<String>();
        Cursor cursor = this.getContentResolver().query(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"), null,
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    installedPackageList.add(cursor.getString(cursor.getColumnIndex("packagename")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // The sort below calls the package manager twice per comparison, so its cost grows with
        // the number of installed packages.
        packageInfos = mPackageManager.getInstalledPackages(0);
        Collections.sort(packageInfos, new InstallTimeComparator());

        for (PackageInfo info : packageInfos) {
            if (isInstalledGame(info, installedPackageList)) {

                String pkgname = info.packageName;
                // With no category data at all every package goes to the other category without
                // searching.
                if (DBlistPkg.isEmpty()) {
                    addPackageList(pkgname, null);
                } else {
                    boolean flag = false;

                    for (int j = 0; j < DBlistPkg.size(); j++) {
                        String pkgname1 = (String) DBlistPkg.get(j).get("packagename");
                        if (pkgname1.equals(pkgname)) {
                            addPackageList(pkgname, (String) DBlistPkg.get(j).get("categoryname"));
                            flag = true;
                            break;
                        }
                    }
                    if (flag == false) {
                        addPackageList(pkgname, null);
                    }
                }
            }
        }

        // Counts only packages that survived the system-app filter in addPackageList, not every
        // matching installed package.
        allPackageNum = allPackageList.size();

    }

    /**
     * Linear membership test against the package names read from the "installed_app" table.
     */
    private boolean isInstalledGame(PackageInfo info, ArrayList<String> installedpkgs) {
        Iterator<String> iterator = installedpkgs.iterator();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            if (pkg.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an AppInfo with label, icon bitmap and category for one package and appends it to
     * allPackageList unless it is a system app; a package that cannot be found is skipped with a
     * log line.
     */
    private void addPackageList(String packagename, String categoryTxt) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = mPackageManager.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "pkg is no found=" + packagename);
        }
        if (packageinfo != null) {
            String categoryname;
            if (categoryTxt != null) {
                categoryname = categoryTxt;
            } else {
                categoryname = OtherListName;
            }
            String appLabel = packageinfo.applicationInfo.loadLabel(mPackageManager).toString();
            Bitmap btm = BitmapUtils.drawableToBitmap(packageinfo.applicationInfo.loadIcon(mPackageManager));

            // System apps get their label and icon loaded above but are not added, so they never
            // appear in the grid or the counts.
            if (!AppUtils.isSystemApp(getApplicationContext(), packagename)) {
                AppInfo mPackage = new AppInfo();
                mPackage.setAppLabel(appLabel);
                mPackage.setAppIcon(btm);
                mPackage.setCategoryName(categoryname);
                mPackage.setPkgName(packagename);
                synchronized (allPackageList) {
                    allPackageList.add(mPackage);
                }
            }
            // Size queries are sent for every package collected so far, not only the one just
            // added; results come back asynchronously through PkgSizeObserver.
            if (!allPackageList.isEmpty()) {

                for (AppInfo pkg : allPackageList) {
                    try {
                        queryPacakgeSize(pkg.getPkgName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Builds the category rows: row 0 counts all packages, then one row per category in first-seen
     * order, with the other category moved to the end.
     */
    public void updateListView() {
        listItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemTitle", AllListName);
        map.put("ItemText", String.valueOf(allPackageNum));
        listItem.add(map);

        for (AppInfo pkgSingle : allPackageList) {
            String categoryname = pkgSingle.getCategoryName();
            boolean flag = false;
            // For example, packages tagged A, other, A, B give tallies A:2, other:1, B:1 and rows
            // all(4), A(2), B(1), other(1).
            if (categoryname != null) {
                if (listCategory.isEmpty()) {
                    CategoryClass Category = new CategoryClass();
                    Category.categoryname = categoryname;
                    Category.categoryNum = 1;
                    listCategory.add(Category);
                } else {
                    for (CategoryClass Category : listCategory) {
                        if (Category.categoryname.equals(categoryname)) {
                            Category.categoryNum++;
                            flag = true;
                            break;
                        }
                    }

                    if (flag == false) {
                        CategoryClass Category = new CategoryClass();
                        Category.categoryname = categoryname;
                        Category.categoryNum = 1;
                        listCategory.add(Category);
                    }
                }
            }
        }

        if (!listCategory.isEmpty()) {

            for (CategoryClass Category : listCategory) {
                if (!Category.categoryname.equals(OtherListName)) {
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("ItemTitle", Category.categoryname);
                    map1.put("ItemText", String.valueOf(Category.categoryNum));
                    listItem.add(map1);
                }
            }
            // The other category is added last and at most once, so it always sits at the bottom
            // of the list.
            for (CategoryClass Category : listCategory) {
                if (Category.categoryname.equals(OtherListName)) {
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("ItemTitle", Category.categoryname);
                    map1.put("ItemText", String.valueOf(Category.categoryNum));
                    listItem.add(map1);
                    break;
                }
            }

        }

    }

    /**
     * Starts an asynchronous size query through the package manager's getPackageSizeInfo method,
     * looked up by reflection, passing mPkgSizeObserver as the callback; a null name does nothing
     * and any reflection failure is logged and rethrown.
     */
    public void queryPacakgeSize(String pkgName) throws Exception

    {

        if (pkgName != null) {
            try {
                // 使用放射机制得到PackageManager类的隐藏函数getPackageSizeInfo
                Method getPackageSizeInfo = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                // 调用 getPackageSizeInfo 得到应用的大小
                getPackageSizeInfo.invoke(mPackageManager, pkgName, mPkgSizeObserver);
            }
            catch (Exception ex) {
                Log.e(TAG, "NoSuchMethodException");
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Formats a byte count as a human-readable size string using this activity's locale.
     */
    private String formateFileSize(long size) {
        return Formatter.formatFileSize(this, size);
    }

    /**
     * Runs once after the first full load: with packages it wires both adapters and listeners and
     * gives focus to the category list, otherwise it shows the empty hint.
     */
    public void initview() {
        if (allPackageList.size() != 0) {
            listItemAdapter = new ListViewAdapter(this, listItem);// 创建适配器
            list.setAdapter(listItemAdapter);

            // The grid starts on the all-packages category, matching CurrentCategoryname set in
            // onCreate.
            currentPackageList.addAll(allPackageList);
            gridItemAdapter = new CommonAdapter(this, currentPackageList);
            gridview.setAdapter(gridItemAdapter);
            list.setOnFocusChangeListener(focusChangeListener);
            list.setOnItemSelectedListener(itemSelectedListener);
            gridview.setOnFocusChangeListener(focusChangeListener);
            gridview.setOnItemSelectedListener(GridItemSelectedListener);
            // The grid stays unfocusable until DPAD_RIGHT in dispatchKeyEvent moves focus into it.
            gridview.setFocusable(false);
            list.setFocusable(true);
            list.requestFocus();
            default_hint.setVisibility(View.GONE);
        } else {
            default_hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes an uninstalled package from both lists and updates its category count, the
     * all-packages count and the storage figures; only a package present in the grid's current
     * list is removed, and a null name does nothing.
     */
    public void updatewindow(String pkgname) {
        if (pkgname != null) {
            String categoryname = null;
            flag = false;
            AppInfo delPacakge = null;
            for (AppInfo pkg : currentPackageList) {
                if (pkgname.equals(pkg.getPkgName())) {
                    delPacakge = pkg;
                    flag = true;
                    Log.d(TAG, "update window pkg=" + pkg.getAppLabel() + "flag=" + flag);
                }
            }

            if (flag == true) {
                categoryname = delPacakge.getCategoryName();
                // The same AppInfo object is removed from both lists; the removal from
                // allPackageList takes the lock shared with the size observer.
                currentPackageList.remove(delPacakge);
                synchronized (allPackageList) {
                    allPackageList.remove(delPacakge);
                }
                gridItemAdapter.notifyDataSetChanged();
                readSystem();
                titleProgressbar.setProgress(progressValue);
                String usespace1 = getResources().getString(R.string.use_space, (float) useSpaceSize / 1024.0);
                String remainspace1 = getResources().getString(R.string.remain_space, (float) freeSpaceSize / 1024.0);

                useTextView.setText(usespace1);
                freeTextView.setText(remainspace1);
                useTextView.invalidate();
                freeTextView.invalidate();
            }

            // When the package was not found, categoryname stays null and no category matches, so
            // no count is decremented.
            if (listCategory != null) {

                for (CategoryClass Category : listCategory) {
                    if (Category.categoryname.equals(categoryname)) {
                        Category.categoryNum--;
                        for (HashMap<String, Object> itemmap : listItem) {

                            if (itemmap.get("ItemTitle").equals(Category.categoryname)) {
                                itemmap.put("ItemText", String.valueOf(Category.categoryNum));
                            }

                        }

                    }
                }
            }
            if (listItem != null && !listItem.isEmpty()) {
                allPackageNum = allPackageList.size();
                // When the all-packages category is shown, both lists hold the same packages, so
                // either size gives the row 0 count.
                if (CurrentCategoryname.equals(AllListName)) {
                    allPackageNum = currentPackageList.size();
                }
                listItem.get(0).put("ItemText", String.valueOf(allPackageNum));
                Log.d(TAG, "listItemAdapter.notifyDataSetChanged");
                if (listItemAdapter != null) {
                    listItemAdapter.notifyDataSetChanged();
                }
            }

            // Once the last package is gone the list and grid are hidden and only the empty hint
            // remains.
            if (allPackageList == null || allPackageList.isEmpty()) {
                default_hint.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation before uninstalling delpkgname, replacing any dialog still open; if
     * the package label cannot be read, no dialog is shown.
     */
    protected void showDeleteDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }

        PackageInfo packageinfo = null;
        try {
            packageinfo = mPackageManager.getPackageInfo(delpkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CharSequence package_name = null;
        if (packageinfo != null) {
            package_name = packageinfo.applicationInfo.loadLabel(mPackageManager);
        }

        if (package_name == null) {
            Log.e(TAG, "get pkginfo error = " + delpkgname);
        } else {

            mConfirmDialog = new ConfirmDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v != null && v.getId() == R.id.confirm_ok) {
                        if (mConfirmDialog != null) {
                            mConfirmDialog.dismiss();
                        }
                        // The dialog is dismissed before the uninstall starts so it does not stay
                        // over the system uninstall screen.
                        deleteApp(delpkgname);
                    } else if (v != null && v.getId() == R.id.confirm_cancel) {
                        if (mConfirmDialog != null) {
                            mConfirmDialog.dismiss();
                        }
                    }

                }
            }, String.format(getResources().getString(R.string.delete_msg), package_name));
            mConfirmDialog.setTitleText(getString(R.string.game_uninstall));
            mConfirmDialog.show();
        }
    }

    /**
     * Starts the uninstall through the helper and records the package, which message 3 of mHandler
     * later uses when the callback reports success.
     */
    private void deleteApp(String pkgname) {
        InstallApkHelper.getInstance().uninstall(AppUninstallActivity.this, pkgname, uninstallcallback);
        currentUninstallPkgName = pkgname;
    }

    /**
     * DPAD_RIGHT pressed while focus is outside the grid moves focus into the grid and selects its
     * first item, since the grid is otherwise unfocusable; every DPAD_RIGHT release is swallowed,
     * and all other keys go through normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getId() != R.id.gridview) {
                    gridview.setFocusable(true);
                    gridview.requestFocus();
                    gridview.setSelection(0);
                    return consumed;
                }
            } else {
                return consumed;
            }
        }
        consumed = super.dispatchKeyEvent(event);
        return consumed;
    }

    /**
     * Reads the data partition's block counts and stores free and used space in megabytes plus the
     * used percentage for the title progress bar.
     */
    void readSystem() {

        File root = Environment.getDataDirectory();
        long freeSize = 0;
        long totalSize = 0;
        long usedSize = 0;
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        // Integer division truncates each figure; for example a 4096-byte block size with
        // 2,000,000 blocks gives 7812 MB total, and 500,000 free blocks give 1953 MB free.
        freeSize = availCount * blockSize / 1024 / 1024;// MB为单位
        totalSize = blockSize * blockCount / 1024 / 1024;
        usedSize = totalSize - freeSize;
        freeSpaceSize = freeSize;
        useSpaceSize = usedSize;
        // Continuing the example, 5859 used of 7812 gives 75; if the total were 0, the float
        // division yields NaN and the int cast turns it into 0.
        progressValue = (int) ((float) usedSize / totalSize * 100.0);

    }
}
