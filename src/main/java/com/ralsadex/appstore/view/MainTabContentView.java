/*
 * Lays out one column's recommendation tiles inside a RelativeLayout and moves a shared focus
 * frame between them. setGameColumnType turns the column's items into ColumnMode records.
 * bindDynamicColumn then replaces the previous tiles and positions each new one relative to the
 * ids it names on its left and above. It also sizes the content group to the summed row width and
 * wires left, right and down focus links. Every tile shares one focus listener that calls
 * enterFocus, which places or animates the frame around the focused tile, while lastView and
 * aboveMaps, filled during binding, later answer canFocusRight, isFocusTop and onKeyDown.
 */
package com.ralsadex.appstore.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.bean.ApiColumn;
import com.ralsadex.appstore.bean.ApiColumnItem;
import com.ralsadex.appstore.bean.ApiSimplePosition;
import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.appstore.widget.ShortcutAware;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class MainTabContentView extends RelativeLayout {

    private final static String TAG = "MainTabContentView";
    private ViewGroup contentGroup;
    /**
     * Pixels the focus frame extends beyond each side of a tile; top-row tiles also use it as
     * their top margin, so a frame drawn this far above them starts at top position 0.
     */
    private static final int FOCUS_OFFSET = 34;
    private ApiColumn gameColumnType;
    /**
     * After binding, keyed by layout id in insertion order, holds the tiles no other tile is
     * placed below; used to chain down and left focus along the bottom.
     */
    private LinkedHashMap<Integer, View> belowMaps;
    /**
     * Layout ids of tiles with no tile above them, that is the top row; isFocusTop checks
     * membership here.
     */
    private LinkedHashMap<Integer, View> aboveMaps;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private FocusImageView focusView;
    private PropertyValuesHolder transX, transY, pWidth, pHeight;
    private ObjectAnimator focusAnim;
    private AnimatorSet mAnimator;
    private View lastView;

    /**
     * One listener instance is attached to every tile created in bindDynamicColumn.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            GameLog.i(TAG,"view: "+view);
            // Gaining focus moves the frame and reports position 13 to the hosting activity; the
            // context must be a HomeActivity or the cast throws.
            if (hasFocus) {
                enterFocus(view);
                ((HomeActivity)getContext()).switchFocusPosition(13);
            } else {
                // findFocus searches this view's hierarchy; the frame is left alone only when
                // focus went to a MainTabItemView, otherwise it is hidden so the next enterFocus
                // places it without animating.
                View focus = findFocus();
                if(focus != null && focus instanceof MainTabItemView){
                }else{
                    focusView.setVisibility(INVISIBLE);
                }
            }
        }
    };

    public MainTabContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MainTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabContentView(Context context) {
        this(context, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_tab_contentview, this);

        contentGroup = (ViewGroup) findViewById(R.id.tab_content);
        focusView = (FocusImageView) findViewById(R.id.focus_view);
        imageLoader = ImageLoader.getInstance();
        // Tiles show block_default while loading, for an empty URL and on failure; images are
        // cached in memory and on disk, faded in over 500 ms and decoded as RGB_565, which takes 2
        // bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.block_default)
                .showImageForEmptyUri(R.drawable.block_default).showImageOnFail(R.drawable.block_default)
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(500)).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // This animator and the four holders below are reused by every enterFocus move; only their
        // start and end values change per move.
        focusAnim = new ObjectAnimator();
        focusAnim.setDuration(200);
        // ObjectAnimator resolves the names mWidth and mHeight to setter methods on the focus view
        // it targets.
        pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
        pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
        transX = PropertyValuesHolder.ofFloat("translationX", 0);
        transY = PropertyValuesHolder.ofFloat("translationY", 0);
    }

    public void setGameColumnType(ApiColumn columnType) {
        gameColumnType = columnType;
        // Each call replaces the tiles; the column is kept so isEmpty can report whether one has
        // been bound.
        List<ColumnMode> modes = convertToColumnModes(columnType);
        bindDynamicColumn(modes, contentGroup);
    }

    /**
     * Builds one ColumnMode per item in list order, copying item fields plus the column's publish
     * date and colid.
     */
    public List<ColumnMode> convertToColumnModes(ApiColumn column) {
        List<ColumnMode> modes = new ArrayList<ColumnMode>();
        ColumnMode mode = null;
        List<ApiColumnItem> items = column.getList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            mode = new ColumnMode();
            ApiColumnItem item = items.get(i);
            mode.setPublishdate(column.getPublishDate());
            mode.setTitle(item.getTitle());
            mode.setSubId(item.getSubId());
            mode.setAppendInfo(item.getAppendInfo());
            mode.setType(item.getType());
            mode.setCpid(item.getCpId());
            mode.setSubType(item.getSubType());
            List<String> postUrls = item.getPosterUrl();
            // At most the first three poster URLs are kept; with fewer, the remaining slots stay
            // unset.
            if (postUrls != null) {
                int urlSize = postUrls.size();
                if (urlSize >= 1) {
                    mode.setPosturl1(postUrls.get(0));
                }
                if (urlSize >= 2) {
                    mode.setPosturl2(postUrls.get(1));
                }
                if (urlSize >= 3) {
                    mode.setPosturl3(postUrls.get(2));
                }
            }
            // Layout id, size, neighbour ids, gap and launch data are copied only when the item
            // has a simple position; otherwise those fields stay unset.
            ApiSimplePosition position = item.getSimplePosition();
            if (position != null) {
                mode.setLayoutid(position.getObjId());
                mode.setWidth(position.getStbWidth());
                mode.setHeight(position.getStbHeight());
                mode.setToleftid(position.getPreLeft());
                mode.setTotopid(position.getPreTop());
                mode.setGap(position.getGap());
                mode.setPackageName(position.getPackageName());
                mode.setActivityName(position.getActivityName());
                mode.setParamsJson(position.getParams());
                mode.setActionName(position.getActionName());
                mode.setOpenPackageName(position.getOpenPackageName());
                // Flags are checked in priority order: new gives 1, featured 3, hot 2, none 0, so
                // an item both new and hot gets 1.
                mode.setState(position.getIsNew() ? 1 : position.getIsFeatured() ? 3 : position.getIsHot() ? 2 : 0);
            }
            mode.setCp(item.getCp());
            mode.setCategory(column.getColid());
            mode.setPacketid(item.getPacket_id());
            mode.setCategoryid(item.getCategory_id());
            modes.add(mode);
        }
        return modes;
    }

    @SuppressWarnings("deprecation")
    private void bindDynamicColumn(List<ColumnMode> modes, ViewGroup view) {

        // Sums the content width from the first tile, the top-row tiles added to its right, and
        // the last tile's right margin.
        int widthSum = 0;
        int size = modes.size();

        // remove the old views, keeping the focus view.
        if (size > 0) {
            // Old tiles are cleared only when new modes exist, so an empty list leaves the
            // previous tiles in place; removals are collected first because removing while walking
            // by index would shift later children and skip them.
            int childCount = view.getChildCount();
            List<View> needDelView = new ArrayList<View>();
            for (int i = 0; i < childCount; i++) {
                View v = view.getChildAt(i);
                // The focus frame lives in the same group and must survive rebinding.
                if (v.getId() != focusView.getId()) {
                    needDelView.add(v);
                }
            }

            for (View v : needDelView) {
                view.removeView(v);
            }

        }
        // deploy top or above view.

        belowMaps = new LinkedHashMap<Integer, View>();
        aboveMaps = new LinkedHashMap<Integer, View>();
        // Top-row tiles in creation order, used after the loop to chain right focus.
        LinkedHashMap<Integer, View> topMaps = new LinkedHashMap<Integer, View>();
        for (int i = 0; i < size; i++) {
            ColumnMode mode = modes.get(i);
            String postUrl1 = mode.getPosturl1();
            int width = DimensManager.convertToPixels(mode.getWidth());
            int height = DimensManager.convertToPixels(mode.getHeight());
            // Every tile's gap is forced to 20 pixels, overriding any gap from the position data.
            mode.setGap(20);
            RecommendShortcutView imageView = new RecommendShortcutView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

            // set the view's params.
            imageView.setOnFocusChangeListener(focusChangeListener);
            imageView.setId(mode.getLayoutid());
            imageView.setMode(mode);
            imageView.setText(mode.getTitle());
            imageView.settWidth(width);
            imageView.settHeight(height);
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.block_default));

            if (StringUtils.isNotEmpty(mode.getTitle())) {
                imageView.setShowTxt(true);
            }

            // Loads the first poster into the tile asynchronously through the ShortcutAware
            // wrapper.
            imageLoader.displayImage(postUrl1, new ShortcutAware(imageView), options);

            // Example with M as block_margin_left: three top-row tiles of 300 px, each after the
            // first naming the previous as left neighbour, add M + 300, then 20 + 300, then M and
            // 20 + 300 for the last, giving 2M + 940.
            if (i == 0) {
                // set the first view's margin.
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.block_margin_left);
                widthSum = widthSum + params.leftMargin + width;
            }
            if (i == size - 1) {
                // the last view.
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.block_margin_left);
                widthSum = widthSum + params.rightMargin;
                lastView = imageView;
            }

            // A tile naming a left neighbour sits to its right at the gap and sends left focus to
            // it; only tiles with no tile above widen widthSum. Both branches overwrite the first
            // tile's margin set above.
            if (mode.getToleftid() != 0) {
                // have the upper left view.
                params.addRule(RelativeLayout.RIGHT_OF, mode.getToleftid());
                imageView.setNextFocusLeftId(mode.getToleftid());
                // width difference.
                params.leftMargin = mode.getGap();
                if (mode.getTotopid() == 0) {
                    widthSum = widthSum + params.leftMargin + width;
                }
            } else {
                // current position is
                // the first.should reset
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.block_margin_left);
            }

            // Tiles placed below another use the gap as top margin; tiles with no tile above form
            // the top row and go into aboveMaps and topMaps.
            if (mode.getTotopid() != 0) {
                // have the upper top view.
                params.addRule(RelativeLayout.BELOW, mode.getTotopid());
                params.topMargin = mode.getGap();
            } else {
                // leave room for the focus view's frame.
                params.topMargin = FOCUS_OFFSET;
                aboveMaps.put(mode.getLayoutid(), imageView);
                topMaps.put(mode.getLayoutid(), imageView);
            }

            // Dropping the tile this one sits below keeps belowMaps holding only the lowest tile
            // reached so far in each stack.
            if (belowMaps.containsKey(mode.getTotopid())) {
                belowMaps.remove(mode.getTotopid());
            }
            belowMaps.put(mode.getLayoutid(), imageView);
            view.addView(imageView, params);
        }

        // reset the content's view.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Relies on the content group already having layout params, as an inflated child does.
        lp.width = widthSum;
        view.setLayoutParams(lp);

        // deploy top view focus variation.
        Set<Map.Entry<Integer,View>> topEntrySet = topMaps.entrySet();
        // Links each top-row tile's right focus to the next one in creation order; the last keeps
        // its default.
        View topFocus = null;
        for(Map.Entry<Integer,View> entry:topEntrySet){
            View viewObj = entry.getValue();
            if(topFocus != null){
                topFocus.setNextFocusRightId(viewObj.getId());
            }
            topFocus = viewObj;
        }

        // deploy below view focus variation.
        ListIterator<Map.Entry<Integer,View>> belowIterator =
                new ArrayList<Map.Entry<Integer, View>>(belowMaps.entrySet()).listIterator(belowMaps.size());
        // Walks bottom tiles from last to first: each points down focus at its own id so down
        // stays put, and each later bottom tile's left focus goes to the one before it, replacing
        // the left link set from toleftid.
        View belowFocus = null;
        while (belowIterator.hasPrevious()){
            Map.Entry<Integer,View> entry = belowIterator.previous();
            View viewObj = entry.getValue();
            viewObj.setNextFocusDownId(entry.getKey());
            if(belowFocus != null){
                belowFocus.setNextFocusLeftId(viewObj.getId());
            }
            belowFocus = viewObj;
        }
    }

    protected void enterFocus(View view) {
        // Ending the running move snaps the frame to its target, so the new move starts from a
        // settled position and size.
        if (mAnimator != null) {
            mAnimator.end();
        }

        RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The frame is the tile plus FOCUS_OFFSET on each side: a 300 by 200 tile at left 50, top
        // 34 gets a 368 by 268 frame translated to 16, 0.
        int currentWidth = currentParams.width + 2 * FOCUS_OFFSET;
        int currentHeight = currentParams.height + 2 * FOCUS_OFFSET;

        // A hidden frame jumps straight to the tile; a visible one animates from where it is over
        // 200 ms, and bringToFront keeps it drawn over the tiles.
        if (focusView.getVisibility() == View.INVISIBLE) {

            focusView.setVisibility(View.VISIBLE);
            focusView.setTranslationX(view.getLeft() - FOCUS_OFFSET);
            focusView.setTranslationY(view.getTop() - FOCUS_OFFSET);
            setViewWH(focusView, currentWidth, currentHeight);
            focusView.bringToFront();

        } else {
            focusView.bringToFront();
            mAnimator = new AnimatorSet();
            focusAnim.setTarget(focusView);
            mAnimator.play(focusAnim);

            RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) focusView.getLayoutParams();

            // Start values come from the frame's current state, so a move cut short by end() above
            // continues from the target it reached.
            transX.setFloatValues(focusView.getTranslationX(), view.getLeft() - FOCUS_OFFSET);
            transY.setFloatValues(focusView.getTranslationY(), view.getTop() - FOCUS_OFFSET);
            pWidth.setIntValues(focusParams.width, currentWidth);
            pHeight.setIntValues(focusParams.height, currentHeight);

            focusAnim.setValues(transX, transY, pWidth, pHeight);
            mAnimator.start();
        }
    }

    public void exitFocus() {
        focusView.setVisibility(INVISIBLE);
        focusView.invalidate();
    }


    /**
     * True until a column has been bound.
     */
    public boolean isEmpty() {
        return gameColumnType == null;
    }

    private void setViewWH(View view, int width, int height) {
        RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Layout params are reapplied only on a real size change, avoiding a needless layout
        // request.
        if (alphaParams.width != width || alphaParams.height != height) {
            alphaParams.width = width;
            alphaParams.height = height;
            view.setLayoutParams(alphaParams);
        }
    }

    /**
     * True when the focused tile is lastView or a tile reached by following nextFocusUp links
     * upward from it; false when focus is not on a tile.
     */
    public boolean canFocusRight(){
        View view = findFocus();
        if(view instanceof RecommendShortcutView){
            if(lastView.getId() == view.getId()){
                return true;
            }else{
                int lastViewTopId = lastView.getNextFocusUpId();
                return isLastViewTopIds(lastViewTopId,view);
            }
        }else{
            return false;
        }
    }

    /**
     * Recurses up the nextFocusUp chain until it meets the focused view's id or reaches an id that
     * is not positive.
     */
    private boolean isLastViewTopIds(int lastViewTopId,View view){
        if(lastViewTopId > 0){
            if(lastViewTopId == view.getId()){
                return true;
            }
            int id = findViewById(lastViewTopId).getNextFocusUpId();
            return isLastViewTopIds(id,view);
        }
        return false;
    }

    /**
     * True only when the focused tile belongs to the top row recorded in aboveMaps.
     */
    public boolean isFocusTop(){
        View view = findFocus();
        if(view instanceof RecommendShortcutView){
            if(aboveMaps.containsKey(view.getId())){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the right key as handled whenever canFocusRight holds; other keys
        // get the default handling.
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && canFocusRight()){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
