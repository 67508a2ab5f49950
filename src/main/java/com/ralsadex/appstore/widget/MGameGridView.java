/*
 * Shows the installed launchable apps in a four-column grid, with a separate focus frame that
 * follows the selected cell, and launches the chosen app on click. A caller hands the app list to
 * setListAndInitAdapter, and from then on the inner adapter reads that shared list for counts,
 * icons and labels and toggles an empty-state label. Grid focus, selection and a Handler work
 * together to place the frame: the first placement jumps it into position and later ones animate
 * it. Each move also highlights the cell's label, with a delay while the frame is moving. Clicking
 * an item starts the app and increments its launch count in the installed_app provider table.
 */
package com.ralsadex.appstore.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class MGameGridView extends FrameLayout {
    protected static final int ANIM_NORMAL = 200;
    protected static final int ANIM_START = 10;
    private static final int FOCUS_OFFSET = 32;
    private static final int ITEM_HEIGHT = 150;
    private static final int ITEM_WIDTH = 267;
    protected static final int FOCUS_TEXT_CHANGE = 200;
    /**
     * Shared with the adapter and the click handler, which index it by grid position; replaced as
     * a whole by setListAndInitAdapter or updateList.
     */
    private List<ResolveInfo> localInstalledAppList;
    private GridView grid;
    private TextView nodata;
    private ImageView focus;
    /**
     * Added to the selected child's left and top when placing the focus frame, because children
     * report positions inside the grid while the frame is positioned in this layout; set once in
     * init.
     */
    private Offset offset;
    /**
     * Counts the handler's retries while waiting for a selected child, over this view's whole
     * life, and stops them at 15.
     */
    private int firstFocus = 0;
    private MGameAdapter adapter;
    /**
     * Item view whose label was last highlighted, so a later move, focus loss or exitFocus can
     * return it to the unselected color.
     */
    private View preSelectView;
    private Context mContext;
    
    public MGameGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // init must run before initFocus, which reads the layout params of the focus frame found
        // during init.
        init();
        initFocus();
    }
    
    public MGameGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MGameGridView(Context context) {
        this(context, null);
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tab_my_game, this);
        grid = (GridView)findViewById(R.id.mygame_grid);
        // The grid starts out unable to take focus; callers enable it through
        // setGridViewFocusable.
        setGridViewFocusable(false);
        focus = (ImageView)findViewById(R.id.mygame_focus);
        nodata = (TextView)findViewById(R.id.mygame_nodata);
        grid.setOnFocusChangeListener(focusChangeListener);
        grid.setOnItemClickListener(itemClickListener);
        grid.setOnItemSelectedListener(itemSelectedListener);
        offset = new Offset();
        offset.left = DimensManager.convertToPixels(299);
        offset.top = DimensManager.convertToPixels(33);
        
    }
    
    public void setGridViewFocusable(boolean canFocus) {
        grid.setFocusable(canFocus);
        grid.setFocusableInTouchMode(canFocus);
    }
    
    private void initFocus() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)focus.getLayoutParams();
        // The frame is the item plus FOCUS_OFFSET on every side: 267 + 2 * 32 = 331 by 150 + 2 *
        // 32 = 214 units before conversion to pixels.
        params.width = DimensManager.convertToPixels(ITEM_WIDTH + FOCUS_OFFSET * 2);
        params.height = DimensManager.convertToPixels(ITEM_HEIGHT + FOCUS_OFFSET * 2);
        focus.setLayoutParams(params);
    }
    
    public boolean isGridFocused() {
        return grid != null ? grid.isFocused() : false;
    }
    
    /**
     * Must run before notifyDataSetChanged, which uses the adapter created here; the adapter reads
     * localInstalledAppList rather than keeping its own list.
     */
    public void setListAndInitAdapter(List<ResolveInfo> appList) {
        localInstalledAppList = appList;
        adapter = new MGameAdapter(mContext);
        grid.setAdapter(adapter);
    }
    
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Does nothing until setListAndInitAdapter has created the adapter, so a list passed before
     * that is dropped.
     */
    public void updateList(List<ResolveInfo> appList) {
        if (adapter != null) {
            localInstalledAppList = appList;
            adapter.notifyDataSetChanged();
        }
    }
    
    public boolean isGridEmpty() {
        return localInstalledAppList == null || localInstalledAppList.isEmpty();
    }
    
    /**
     * True when the selection is in the leftmost of four columns, e.g. position 8 gives 8 % 4 ==
     * 0.
     */
    public boolean canFocusLeft() {
        return grid.getSelectedItemPosition() % 4 == 0;
    }
    
    /**
     * True in the right column, e.g. position 7 gives (7 + 1) % 4 == 0, at the last item, or with
     * no items; with no selection (-1) the first test also yields true.
     */
    public boolean canFocusRight() {
        return (grid.getSelectedItemPosition() + 1) % 4 == 0 || localInstalledAppList == null
                || localInstalledAppList.isEmpty()
                || grid.getSelectedItemPosition() + 1 == localInstalledAppList.size();
    }
    
    /**
     * The context must be a HomeActivity for this cast to succeed. The label is updated before the
     * visibility test below, so updateFocusText still sees whether the frame was hidden before
     * this call.
     */
    protected void enterFocus(View v, int duration) {
        ((HomeActivity)getContext()).switchFocusPosition(13);
        updateFocusText();
        if (focus.getVisibility() == View.INVISIBLE) {
            focus.setVisibility(View.VISIBLE);
            // First placement jumps straight to the target, e.g. a child at left 267 puts the
            // frame at 267 - 32 + offset.left, so it overhangs the cell by FOCUS_OFFSET.
            focus.setTranslationX(v.getLeft() - FOCUS_OFFSET + offset.left);
            focus.setTranslationY(v.getTop() - FOCUS_OFFSET + offset.top);
            focus.bringToFront();
        } else {
            focus.bringToFront();
            // Frame already shown, so both axes animate together from the current translation to
            // the new cell over the given duration.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(focus, "translationX",
                    focus.getTranslationX(), v.getLeft() - FOCUS_OFFSET + offset.left);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(focus, "translationY",
                    focus.getTranslationY(), v.getTop() - FOCUS_OFFSET + offset.top);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.start();
        }

    }
    
    /**
     * Positions 0 to 3 form the grid's top row.
     */
    public boolean isFocusTop() {
        return grid.getSelectedItemPosition() <= 3;
    }
    
    /**
     * Cancels any pending label highlight as well, so no label is recolored after focus has left.
     */
    public void exitFocus() {
        focus.setVisibility(View.INVISIBLE);
        mHandler.removeCallbacks(updateFocusTask);
        if (preSelectView != null) {
            ((TextView)preSelectView.findViewById(R.id.mygame_text)).setTextColor(getResources()
                    .getColor(R.color.mygame_text_unselect));
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming right at the right edge stops the default handling from running.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (canFocusRight()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the selection is forced to item 0, and the resulting selection
            // event reaches onItemSelected, which places the frame. When 0 is already selected no
            // such event follows, so the handler places the frame after ANIM_NORMAL ms instead.
            if (hasFocus) {
                if (grid.getSelectedItemPosition() >= 0) {
                    View view = grid.getSelectedView();
                    if (view != null) {
                        if (grid.getSelectedItemPosition() != 0) {
                            grid.setSelection(0);
                        } else {
                            mHandler.sendEmptyMessageDelayed(0, ANIM_NORMAL);
                        }
                    } else {
                        // No child view exists for the selection yet, so selecting 0 again is left
                        // to place the frame through onItemSelected.
                        grid.setSelection(0);
                    }
                }
            } else {
                // Losing focus hides the frame and resets the highlighted label.
                focus.setVisibility(View.INVISIBLE);
                clearItemText();
            }
        }
    };
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message code is ignored; any message tries to place the frame around the grid's
            // selected child.
            View v = grid.getSelectedView();
            // Retry until the grid has laid out its selected child
            if (v == null && firstFocus < 15) {
                // Each retry hides the frame and tries again 100 ms later; once 15 retries have
                // been used, a missing child is simply ignored.
                firstFocus++;
                if (focus.getVisibility() == View.VISIBLE) {
                    focus.setVisibility(View.INVISIBLE);
                }
                mHandler.sendEmptyMessageDelayed(1, 100);
            } else if (v != null && grid.getChildCount() != 0) {
                enterFocus(v, ANIM_START);
            }
        }
    };
    
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Starts the app for the clicked position, then looks up its installed_app row by
            // package name.
            AppUtils.startApp(mContext,
                    localInstalledAppList.get(position).activityInfo.packageName);
            Cursor cursor = mContext
                    .getContentResolver()
                    .query(Uri.withAppendedPath(AppContract.AUTHORITY_URI,
                            "installed_app"),
                            null,
                            "packagename=?",
                            new String[] {
                                localInstalledAppList.get(position).activityInfo.packageName
                            }, null);
            // 更新已安装表
            if (cursor != null) {
                // Only an existing row is updated, e.g. launchcount 3 becomes 4; with no row for
                // the package nothing is written.
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex("app_id"));
                    int launchcount = cursor.getInt(cursor.getColumnIndex("launchcount"));
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("launchcount", launchcount + 1);
                    mContext
                            .getContentResolver()
                            .update(Uri.withAppendedPath(AppContract.AUTHORITY_URI, "installed_app"),
                                    updateValues,
                                    "packagename=?",
                                    new String[] {
                                        localInstalledAppList.get(position).activityInfo.packageName
                                    });
                }
                // Closed whether or not a row was found.
                cursor.close();
            }

        }

    };
    
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Selection changes made while the grid is unfocused leave the frame where it is.
            if (v != null && grid.hasFocus()) {
                enterFocus(v, ANIM_NORMAL);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Clears the frame and the label only if the frame was showing.
            if (focus.getVisibility() == View.VISIBLE) {
                focus.setVisibility(View.INVISIBLE);
                clearItemText();
            }
        }

    };
    
    /**
     * Colors the currently selected item's label and records it in preSelectView; posted by
     * updateFocusText to run FOCUS_TEXT_CHANGE ms later.
     */
    Runnable updateFocusTask = new Runnable() {
        public void run() {
            View view = grid.getSelectedView();
            ((TextView)view.findViewById(R.id.mygame_text)).setTextColor(getResources().getColor(
                    R.color.mygame_text_select));
            preSelectView = view;
        }
    };
    
    private void updateFocusText() {
        // A hidden frame means this is the first placement, so the label is colored at once;
        // otherwise the old label is cleared now and the new one is colored after
        // FOCUS_TEXT_CHANGE ms.
        if (focus.getVisibility() == View.INVISIBLE) {
            View view = grid.getSelectedView();
            ((TextView)view.findViewById(R.id.mygame_text)).setTextColor(getResources().getColor(
                    R.color.mygame_text_select));
            preSelectView = view;
        } else {
            // Removing the pending task first means rapid moves leave only one highlight queued,
            // for the latest selection.
            mHandler.removeCallbacks(updateFocusTask);
            mHandler.postDelayed(updateFocusTask, FOCUS_TEXT_CHANGE);
            if (preSelectView != null) {
                ((TextView)preSelectView.findViewById(R.id.mygame_text)).setTextColor(getResources()
                        .getColor(R.color.mygame_text_unselect));
            }
        }
    }
    
    /**
     * Cancels any pending highlight before resetting the last label, so a delayed task cannot
     * recolor it afterwards.
     */
    private void clearItemText() {
        mHandler.removeCallbacks(updateFocusTask);
        if (preSelectView != null) {
            ((TextView)preSelectView.findViewById(R.id.mygame_text)).setTextColor(getResources()
                    .getColor(R.color.mygame_text_unselect));
        }
    }
    
    /**
     * True when the selection sits in the top visible row, e.g. first visible 8 and selected 10
     * give 10 - 8 = 2 < 4.
     */
    public boolean isFirstVisibleRow() {
        return grid.getSelectedItemPosition() - grid.getFirstVisiblePosition() < 4;
    }
    
    /**
     * Reads the enclosing view's list directly, so notifyDataSetChanged must follow whenever that
     * list is replaced.
     */
    public class MGameAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        
        public MGameAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount() {
            // Besides counting, this shows the empty-state label when the list is null or empty
            // and hides it otherwise, each time the grid asks for the count.
            int count = 0;
            if (localInstalledAppList == null || localInstalledAppList.isEmpty()) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.INVISIBLE);
                count = localInstalledAppList.size();
            }
            return count;
        }

        @Override
        public ResolveInfo getItem(int position) {
            // Returns null only when there is no list; a position outside the list throws.
            return (localInstalledAppList == null) ? null : localInstalledAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder viewHolder;
            // Rows are recycled: a new view gets a Holder stored as its tag, and a reused view
            // supplies its Holder back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tab_my_game_item, parent, false);
                viewHolder = new Holder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder)convertView.getTag();
            }
            viewHolder.setData(getItem(position));
            return convertView;
        }
        
        class Holder {
            private ImageView image;
            private TextView text;
            
            public Holder(View v) {
                image = (ImageView)v.findViewById(R.id.mygame_image);
                text = (TextView)v.findViewById(R.id.mygame_text);
            }
            
            public void setData(ResolveInfo info) {
                Bitmap appIcon = BitmapUtils.drawableToBitmap(info.activityInfo.loadIcon(mContext.getPackageManager()));
                // Width over height, e.g. a 96x96 icon gives 1.0 and is converted, while a 240x135
                // icon gives about 1.78 and is shown as it is.
                float ratio = (float)appIcon.getWidth() / (float)appIcon.getHeight();
                // Icons that are not wide enough get converted to the wide format
                if (ratio < 1.5) {
                    appIcon = BitmapUtils.getConvertAppIcon(appIcon, mContext);
                }
                image.setImageBitmap(appIcon);
                text.setText(info.activityInfo.loadLabel(mContext.getPackageManager()));
            }
        }
        
    }
}
