/*
 * An Android activity that shows one category page as a grid of poster tiles and moves an animated
 * focus frame between them. Tile data comes from a Column passed in the intent, or else from the
 * local column content provider, falling back to category "6". A background task then fetches the
 * category from the server and deserializes it with Jackson. When that data differs from the
 * stored rows, the task writes it back in one batch, rebuilds the tiles and refocuses the first
 * one. Focus changes drive enterFocus and exitFocus, which reuse a shared set of animators and
 * property holders.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppConst;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.IFocusSetOperation;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.appstore.widget.ShortcutAware;
import com.ralsadex.appstore.widget.TierAware;
import com.ralsadex.appstore.widget.TierView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.project7.boss.program.channel.valueobject.SimpleChannel;
import com.ralsadex.project7.boss.program.column.valueobject.Column;
import com.ralsadex.project7.boss.program.column.valueobject.ColumnItem;
import com.ralsadex.project7.boss.program.template.valueobject.SimplePosition;
import com.ralsadex.sevencommon.utils.HTTPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IFocusSetOperation by handing out the single focusChangeListener, whose callbacks run
 * the enter and exit animations below.
 */
public class ClassifyActivity extends BaseActivity implements IFocusSetOperation {
    private static final String TAG = "ClassifyActivity";
    /**
     * Container for the tiles, their tier layers and the FocusView frames; bindDynamicColumn
     * removes everything in it except FocusView children.
     */
    private ViewGroup parentView;
    /**
     * Modes currently on screen; onPostExecute replaces the list with server data, and mHandler
     * reads its first element.
     */
    private List<ColumnMode> apps;
    /**
     * Enter animation set, rebuilt on every focus gain; the previous one is ended first so its end
     * values are applied.
     */
    private AnimatorSet mAnimator;
    private ObjectAnimator focusAnim;
    private ObjectAnimator focusScale;
    private ObjectAnimator alphaAnim;
    private ObjectAnimator viewAnim;
    private ObjectAnimator layerAnim1;
    private ObjectAnimator layerAnim2;
    /**
     * Moving focus frame; its alpha view is a second FocusView that is placed at the target and
     * faded in after the move.
     */
    private FocusView currentFocus;
    /**
     * Last view passed to enterFocus; exitFocus reads it to hide its text.
     */
    private View currentFocusView;
    /**
     * Pixel margins added around a tile's bounds to size and place the focus frame.
     */
    private Offset mOffset;

    /**
     * Property holders are created once in initAnimator and get new start and end values from
     * enterFocus on each focus change.
     */
    private PropertyValuesHolder transX;
    private PropertyValuesHolder transY;
    private PropertyValuesHolder scaleX;
    private PropertyValuesHolder scaleY;
    /**
     * These animate properties named "w" and "h", so ObjectAnimator needs matching setW and setH
     * setters on the target FocusView.
     */
    private PropertyValuesHolder pWidth;
    private PropertyValuesHolder pHeight;
    private PropertyValuesHolder layerTransX1;
    private PropertyValuesHolder layerTransY1;
    private PropertyValuesHolder layerTransX2;
    private PropertyValuesHolder pAlpha;

    /**
     * Exit animators return the tile and its tier layers to rest; they are combined into
     * exitAnimator on each focus loss.
     */
    private ObjectAnimator layerAnimExit1;
    private ObjectAnimator layerAnimExit2;
    private ObjectAnimator viewExitAnim;
    private AnimatorSet exitAnimator;

    /**
     * Overwritten in onCreate from the "id" extra, which yields null if that extra is absent; the
     * DB queries, the saved rows and the request body all read this field.
     */
    private String categoryId = "541a753cf47351d4682a7027";
    private String title;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * noFailImageOptions has no placeholder drawables, so a tier layer shows nothing until its
     * image arrives; options shows the poster placeholder while loading, for an empty URI and on
     * failure.
     */
    private DisplayImageOptions noFailImageOptions;

    private TextView titleView;
    private ImageView titleIconView;

    private static final int DURATION_TIME = 200;

    private boolean isScale = true;
    /**
     * One-shot flag: when true, the next exitFocus runs with zero duration and resets it to false.
     */
    private boolean closeAnimExit = false;
    /**
     * Scratch flag used inside exitFocus to record whether viewExitAnim was already added through
     * a layer animation; it is reset before that method returns.
     */
    private boolean exitFlag = false;

    private ObjectAnimator upFocusAnim;

    /**
     * Filled by bindDynamicColumn with the layout ids of the lowest tile in each vertical chain,
     * from last to first.
     */
    private List<Integer> downIDS = new ArrayList<Integer>();

    /**
     * Builds the reusable holders and animators once. A holder given a single value animates from
     * the property's current value to that value. The pScale fields used here are instance
     * initializers, so they already exist when onCreate calls this method.
     */
    private void initAnimator() {
        transX = PropertyValuesHolder.ofFloat("translationX", 0);
        transY = PropertyValuesHolder.ofFloat("translationY", 0);

        scaleX = PropertyValuesHolder.ofFloat("scaleX", 0);
        scaleY = PropertyValuesHolder.ofFloat("scaleY", 0);

        pWidth = PropertyValuesHolder.ofInt("w", 0);
        pHeight = PropertyValuesHolder.ofInt("h", 0);

        pAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);

        layerTransX1 = PropertyValuesHolder.ofFloat("translationX", 0);
        layerTransY1 = PropertyValuesHolder.ofFloat("translationY", 0);

        layerTransX2 = PropertyValuesHolder.ofFloat("translationX", 0);

        viewAnim = new ObjectAnimator();
        focusAnim = new ObjectAnimator();
        alphaAnim = new ObjectAnimator();

        focusScale = new ObjectAnimator();
        layerAnim1 = new ObjectAnimator();
        layerAnim2 = new ObjectAnimator();
        upFocusAnim = new ObjectAnimator();

        layerAnimExit1 = new ObjectAnimator();
        layerAnimExit2 = new ObjectAnimator();

        // Movement and scaling take 200 ms; alphaAnim takes 500 ms, so the second frame's fade-in
        // runs after the move and lasts longer.
        upFocusAnim.setDuration(DURATION_TIME);
        viewAnim.setDuration(DURATION_TIME);
        focusAnim.setDuration(DURATION_TIME);
        focusAnim.setDuration(DURATION_TIME);
        alphaAnim.setDuration(500);

        layerAnim1.setDuration(DURATION_TIME);
        layerAnim2.setDuration(DURATION_TIME);

        // pScaleX and pScaleY are shared by several animators, so values set on them in enterFocus
        // affect every animator that holds them.
        upFocusAnim.setValues(pScaleX, pScaleY);

        viewAnim.setValues(pScaleX, pScaleY);
        alphaAnim.setValues(pAlpha);
        // layerAnim1 scales the first tier layer and moves it in X and Y; enterFocus sets its
        // translation targets from the layer's moveX and a dimension.
        layerAnim1.setValues(pScaleX, pScaleY, layerTransX1, layerTransY1);
        layerAnim2.setValues(layerTransX2);
        focusScale.setValues(pScaleX, pScaleY);

        // 退出时的焦点动画
        layerAnimExit1.setValues(pScaleXR, pScaleYR,
                PropertyValuesHolder.ofFloat("translationX", 0), PropertyValuesHolder.ofFloat("translationY", 0));
        // Single-value translations animate each layer from wherever it sits back to 0, its
        // resting position beside the tile.
        layerAnimExit2.setValues(PropertyValuesHolder.ofFloat("translationX", 0));
        viewExitAnim = new ObjectAnimator();
        // viewExitAnim has no duration of its own; exitAnimator.setDuration applies to every child
        // it plays.
        viewExitAnim.setValues(pScaleXR, pScaleYR);
    }

    /**
     * Initialized at construction, before onCreate runs, so initAnimator can safely pass these
     * holders to animators.
     */
    private PropertyValuesHolder pScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
    private PropertyValuesHolder pScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.1f);

    /**
     * Exit-side scale holders, reset to 1.0 by exitFocus on each focus loss.
     */
    private PropertyValuesHolder pScaleXR = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
    private PropertyValuesHolder pScaleYR = PropertyValuesHolder.ofFloat("scaleY", 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        categoryId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        imageLoader = ImageLoader.getInstance();
        noFailImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poster_moren_2)
                .showImageForEmptyUri(R.drawable.poster_moren_2)
                .showImageOnFail(R.drawable.poster_moren_2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        parentView = (ViewGroup) findViewById(R.id.classify_parent);
        currentFocus = (FocusView) findViewById(R.id.tab1Focus);
        currentFocus.setAlphaView((FocusView) findViewById(R.id.tab1Focus2));
        titleView = (TextView) findViewById(R.id.title);
        titleIconView = (ImageView) findViewById(R.id.title_icon);
        // The title chooses the header icon: exactly "软件" gets the application icon, and any other
        // non-null title gets the game icon.
        if (title != null) {
            titleView.setText(title);
            if (title.equals("软件")) {
                titleIconView.setImageResource(R.drawable.app_icon_application);
            } else {
                titleIconView.setImageResource(R.drawable.app_icon_game);
            }
        }

        initFocusOffset();
        initAnimator();

        // Source selection: a Column in "key_data" is used as is and skips the network request
        // unless it converts to an empty list. Otherwise, rows stored for categoryId are used,
        // then rows for category "6", and the request still runs.
        boolean needRequest = true;
        Serializable obj = getIntent().getSerializableExtra("key_data");
        if (obj != null) {
            needRequest = false;
            // The cast throws ClassCastException if "key_data" holds any other Serializable type.
            Column column = (Column) obj;
            apps = convertColumn(column);
        }
        if (apps == null || apps.isEmpty()) {
            needRequest = true;
            apps = getColumnFromDB(categoryId);
            // getColumnFromDB always returns a new list, never null, so isEmpty is safe here.
            if (apps.isEmpty()) {
                apps = getColumnFromDBByCategory("6");
            }
        }

        // Runs even with an empty list. With zero modes, no children are removed and the container
        // width is set to 0.
        bindDynamicColumn(apps, parentView);

        // Restores the focus frame's position and size written by onSaveInstanceState; missing
        // keys default to 0.
        if (savedInstanceState != null) {
            int height = savedInstanceState.getInt("view_height", 0);
            int width = savedInstanceState.getInt("view_width", 0);
            float left = savedInstanceState.getFloat("view_x", 0);
            float top = savedInstanceState.getFloat("view_y", 0);
            currentFocus.setTranslationX(left);
            currentFocus.setTranslationY(top);
            setWH(currentFocus, width, height);
        }

        if (needRequest) {
            // 解析数据
            GetDataTask task = new GetDataTask();
            // Runs the request on a fresh cached thread pool instead of AsyncTask's default serial
            // executor.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Created during activity construction on the main thread, so messages are handled there. The
     * message content is ignored; it focuses the first tile by its layout id. It is sent only
     * after apps has been replaced with a non-empty list, so get(0) has an element.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View view = findViewById(apps.get(0).getLayoutid());
            view.requestFocus();
        }
    };

    /**
     * Rebuilds the tiles from modes. It places each tile with RelativeLayout rules taken from
     * toleftid, totopid and gap, and sums a container width. It then links right-focus along the
     * top row and left/down focus along the bottom tiles. The returned holder records the first
     * and last tiles.
     */
    public DynamicTemplate bindDynamicColumn(List<ColumnMode> modes, ViewGroup parent) {
        DynamicTemplate dt = new DynamicTemplate();
        int size = modes.size();
        int width = 0;
        // FocusView children are kept so the focus frames survive a rebind. Views are collected
        // first and removed afterwards, because removing inside the index loop would shift the
        // indices.
        if (size > 0) {
            int childCount = parent.getChildCount();
            List<View> needDelView = new ArrayList<View>();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                if (!(view instanceof FocusView)) {
                    needDelView.add(view);
                }
            }
            for (View view : needDelView) {
                parent.removeView(view);
            }
        }
        // topMaps keeps top-row tiles (totopid 0) in insertion order. belowMaps keeps only the
        // lowest tile of each vertical chain, keyed by layout id.
        LinkedHashMap<Integer, View> belowMaps = new LinkedHashMap<Integer, View>();
        LinkedHashMap<Integer, View> topMaps = new LinkedHashMap<Integer, View>();
        for (int i = 0; i < size; i++) {
            ColumnMode template = modes.get(i);
            String posturl1 = template.getPosturl1();
            String posturl2 = template.getPosturl2();
            String posturl3 = template.getPosturl3();
            int viewWidth = DimensManager.convertToPixels(template.getWidth());
            int viewHeight = DimensManager.convertToPixels(template.getHeight());
            RecommendShortcutView view = new RecommendShortcutView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            // The view id is the layout id, so other modes can reference this tile through
            // toleftid and totopid, and mHandler can find it with findViewById.
            view.setId(template.getLayoutid());
            view.setMode(template);
            view.setText(template.getTitle());
            view.settWidth(viewWidth);
            view.settHeight(viewHeight);

            imageLoader.displayImage(posturl1, new ShortcutAware(view), options);
            // Width trace: tile A (300 px, no neighbours), then B (200 px, right of A, gap 20, top
            // row), then C (below B, last). Width = x + 300 + 20 + 200 + x, where x is
            // tab_child_0_x. C adds only its right margin because it sits below another tile.
            if (i == 0) {
                params.leftMargin = getResources().getDimensionPixelSize((R.dimen.tab_child_0_x));
                dt.startView = view;
                width += params.leftMargin + viewWidth;
            }
            if (i == size - 1) {
                dt.endView = view;
                params.rightMargin = getResources().getDimensionPixelSize((R.dimen.tab_child_0_x));
                width += params.rightMargin;
            }
            // A tile placed right of another takes gap as its left margin, which overrides the
            // first-tile margin set above. Only top-row tiles add their width, so stacked columns
            // are not counted twice.
            if (template.getToleftid() != 0) {
                params.addRule(RelativeLayout.RIGHT_OF, template.getToleftid());
                params.leftMargin = template.getGap();
                if (template.getTotopid() == 0) {
                    width += params.leftMargin + viewWidth;
                }
            } else {
                params.leftMargin = getResources().getDimensionPixelSize((R.dimen.tab_child_0_x));
            }
            if (template.getTotopid() != 0) {
                params.addRule(RelativeLayout.BELOW, template.getTotopid());
                params.topMargin = template.getGap();
            } else {
                params.topMargin = getResources().getDimensionPixelSize((R.dimen.tab_child_0_y));
                topMaps.put(template.getLayoutid(), view);
            }
            // Placing a tile below another removes the upper one, so only the bottom of each
            // column remains. For example, A on top and B below A leaves {B}.
            if (belowMaps.containsKey(template.getTotopid())) {
                belowMaps.remove(template.getTotopid());
            }
            belowMaps.put(template.getLayoutid(), view);

            parent.addView(view, params);
            if (URLUtil.isHttpUrl(posturl2)) {
                TierView tierView = createTierView(posturl2, parent, view,
                        getResources().getDimensionPixelSize(R.dimen.tab1_1_1_translation_x_1));
                view.setTierView1(tierView);
                parent.addView(tierView);
            }

            if (URLUtil.isHttpUrl(posturl3)) {
                TierView tierView = createTierView(posturl3, parent, view,
                        getResources().getDimensionPixelSize(R.dimen.tab1_1_1_translation_x_2));
                view.setTierView2(tierView);
                parent.addView(tierView);
            }
        }
        // The container's layout width becomes the computed sum, replacing whatever the layout
        // file declared.
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        lp.width = width;
        parent.setLayoutParams(lp);
        // Chains top-row tiles left to right: each one's right focus points to the next top-row
        // tile in insertion order.
        Set<Map.Entry<Integer, View>> ts = topMaps.entrySet();
        View lastV = null;
        for (Map.Entry<Integer, View> m : ts) {
            View topV = m.getValue();
            Log.d(TAG, "topID:" + m.getKey());
            if (lastV != null) {
                lastV.setNextFocusRightId(topV.getId());
            }
            lastV = topV;
        }
        // Walks the bottom tiles from last to first. Each bottom tile's down focus is set to its
        // own id, so pressing down stays on that tile. Each later tile's left focus points to the
        // bottom tile before it.
        List<Map.Entry<Integer, View>> bt = new ArrayList<Map.Entry<Integer, View>>(belowMaps.entrySet());
        ListIterator<Map.Entry<Integer, View>> litr = bt.listIterator(belowMaps.size());
        lastV = null;
        while (litr.hasPrevious()) {
            Map.Entry<Integer, View> m = litr.previous();
            downIDS.add(m.getKey());
            Log.d(TAG, "belowID:" + m.getKey());
            View topV = m.getValue();
            topV.setNextFocusDownId(m.getKey());
            if (lastV != null) {
                lastV.setNextFocusLeftId(topV.getId());
            }
            lastV = topV;
        }
        return dt;
    }

    /**
     * Holds the first and last tiles created by bindDynamicColumn.
     */
    class DynamicTemplate {
        View startView;
        View endView;
    }

    /**
     * View.generateViewId needs API 17, which is why the lint warning is suppressed. The layer
     * records its parent, its source tile and its X move distance; enterFocus reads that distance
     * as the layer's translation target.
     */
    @SuppressLint("NewApi")
    private TierView createTierView(String posturl, ViewGroup parent, RecommendShortcutView view, float translationX) {
        TierView tv = new TierView(this);
        tv.setId(View.generateViewId());
        tv.setParent(parent);
        tv.setSourceView(view);
        tv.setMoveX(translationX);
        Log.d(TAG, "displayImageUrl:" + posturl);
        imageLoader.displayImage(posturl, new TierAware(tv), noFailImageOptions);
        return tv;
    }

    /**
     * Frame margins in pixels: the frame sits left/top offsets outside the tile and grows by all
     * four offsets.
     */
    private void initFocusOffset() {
        mOffset = new Offset();
        mOffset.left = getResources().getDimensionPixelOffset(R.dimen.focus_offset_left);
        mOffset.top = getResources().getDimensionPixelOffset(R.dimen.focus_offset_top);
        mOffset.right = getResources().getDimensionPixelOffset(R.dimen.focus_offset_right);
        mOffset.bottom = getResources().getDimensionPixelOffset(R.dimen.focus_offset_bottom);
    }

    /**
     * Only reassigns layout params when the size actually changes, which avoids a needless layout
     * request.
     */
    private void setWH(View change, int width, int height) {
        ViewGroup.LayoutParams alphaParams = change.getLayoutParams();
        if (alphaParams.width != width || alphaParams.height != height) {
            alphaParams.width = width;
            alphaParams.height = height;
            change.setLayoutParams(alphaParams);
        }
    }

    /**
     * Places the frame around v. Trace: a tile at (100, 50), 300×200 in size, with every offset
     * 10, gives a translation of (90, 40) and a frame of 320×220. A tile at (0, 0) or with zero
     * size uses the default dimensions instead, as happens before layout.
     */
    private void enterFocus(View v) {
        currentFocusView = v;
        View change = currentFocus.getAlphaView();
        int left = v.getLeft();
        int top = v.getTop();
        int width;
        int height;
        float translationX;
        float translationY;

        if (left == 0 && top == 0) {
            translationX = getResources().getDimensionPixelSize(R.dimen.tab1_focus_default_x);
            translationY = getResources().getDimensionPixelSize(R.dimen.tab1_focus_default_y);
        } else {
            translationX = left - mOffset.left;
            translationY = top - mOffset.top;
        }
        if (v.getWidth() == 0 && v.getHeight() == 0) {
            v.measure(0, 0);
            width = getResources().getDimensionPixelSize(R.dimen.tab1_focus_default_width);
            height = getResources().getDimensionPixelSize(R.dimen.tab1_focus_default_height);
        } else {
            width = v.getWidth() + mOffset.left + mOffset.right;
            height = v.getHeight() + mOffset.top + mOffset.bottom;
        }

        // Ending the previous set jumps its animations to their end values, so the new animation
        // starts from a settled frame.
        if (mAnimator != null) {
            mAnimator.end();
        }

        // The second frame is reset to transparent, full scale and the target size at the target
        // position; alphaAnim then fades it from 0 to 1.
        change.setAlpha(0);
        change.setTranslationX(translationX);
        change.setTranslationY(translationY);
        change.setScaleX(1.0f);
        change.setScaleY(1.0f);
        setWH(change, width, height);

        mAnimator = new AnimatorSet();
        viewAnim.setTarget(v);
        focusAnim.setTarget(currentFocus);
        focusScale.setTarget(currentFocus);
        alphaAnim.setTarget(change);
        // The frame move and the tile scale run together, and the 500 ms fade starts after the
        // tile animation ends.
        mAnimator.play(focusAnim).with(viewAnim);
        mAnimator.play(viewAnim).before(alphaAnim);

        // On the first focus, the frame is invisible, so it jumps straight to the target and is
        // resized; only scale runs. Later focuses slide it from its current translation and
        // animate w/h from its current layout size.
        if (currentFocus.getVisibility() == View.INVISIBLE) {
            currentFocus.setVisibility(View.VISIBLE);
            currentFocus.setTranslationX(translationX);
            currentFocus.setTranslationY(translationY);
            if (isScale) {
                scaleX.setFloatValues(1.0f, 1.0f);
                scaleY.setFloatValues(1.0f, 1.0f);
            } else {
                scaleX.setFloatValues(1.0f, 1.0f);
                scaleY.setFloatValues(1.0f, 1.0f);
            }
            setWH(currentFocus, width, height);
            focusAnim.setValues(scaleX, scaleY);
        } else {
            transX.setFloatValues(currentFocus.getTranslationX(), translationX);
            transY.setFloatValues(currentFocus.getTranslationY(), translationY);
            if (isScale) {
                scaleX.setFloatValues(1.0f, 1.0f);
                scaleY.setFloatValues(1.0f, 1.0f);
            } else {
                scaleX.setFloatValues(1.0f, 1.0f);
                scaleY.setFloatValues(1.0f, 1.0f);
            }
            focusAnim.setValues(transX, transY, scaleX, scaleY, pWidth, pHeight);
        }
        if (isScale) {
            pScaleX.setFloatValues(1.0f, 1.0f);
            pScaleY.setFloatValues(1.0f, 1.0f);
        } else {
            pScaleX.setFloatValues(1.0f, 1.0f);
            pScaleY.setFloatValues(1.0f, 1.0f);
        }
        // Width and height animate from the frame's current layout size to the target; only the
        // sliding branch includes them in focusAnim.
        ViewGroup.LayoutParams layoutParams = currentFocus.getLayoutParams();
        pWidth.setIntValues(layoutParams.width, width);
        pHeight.setIntValues(layoutParams.height, height);

        // Focus order is tile, then frame, then tier layers, so the frame draws over the tile and
        // the layers draw over the frame.
        currentFocusView.bringToFront();
        currentFocus.bringToFront();
        // Tier layers slide out while the tile animates: the first moves to its moveX and a fixed
        // Y dimension and scales, and the second moves only in X.
        if (v instanceof RecommendShortcutView) {
            RecommendShortcutView bflv = (RecommendShortcutView) v;
            final ColumnMode info = bflv.getMode();
            if (info != null) {
                TierView tv1 = bflv.getTierView1();
                if (tv1 != null) {
                    layerTransX1.setFloatValues(tv1.getMoveX());
                    layerTransY1.setFloatValues(getResources().getDimensionPixelSize(
                            R.dimen.tab1_1_1_translation_y_1));
                    layerAnim1.setTarget(tv1);
                    mAnimator.play(viewAnim).with(layerAnim1);
                    tv1.bringToFront();
                }
                TierView tv2 = bflv.getTierView2();
                if (tv2 != null) {
                    layerAnim2.setTarget(tv2);
                    layerTransX2.setFloatValues(tv2.getMoveX());
                    mAnimator.play(viewAnim).with(layerAnim2);
                    tv2.bringToFront();
                }
            }
        }
        mAnimator.start();
    }

    /**
     * Ends any running exit set, so the tile and its layers snap to rest before a new exit set is
     * built.
     */
    private void exitFocus(View v) {
        if (exitAnimator != null) {
            exitAnimator.end();
        }
        exitAnimator = new AnimatorSet();
        if (closeAnimExit) {
            exitAnimator.setDuration(0);
            closeAnimExit = false;
        } else {
            exitAnimator.setDuration(200);
        }
        viewExitAnim.setTarget(v);

        TierView tv1 = null;
        TierView tv2 = null;
        // 退出有焦点的view时,不应该显示文字
        if (v instanceof RecommendShortcutView) {
            RecommendShortcutView bflv = (RecommendShortcutView) v;
            tv1 = bflv.getTierView1();
            tv2 = bflv.getTierView2();
            bflv.setShowTxt(false);
        }

        pScaleXR.setFloatValues(1.0f, 1.0f);
        pScaleYR.setFloatValues(1.0f, 1.0f);

        // Each with() adds viewExitAnim together with a layer animator. When neither layer exists,
        // viewExitAnim is played alone so that the tile still scales back.
        if (tv1 != null) {
            layerAnimExit1.setTarget(tv1);
            exitAnimator.play(viewExitAnim).with(layerAnimExit1);
            exitFlag = true;
        }
        if (tv2 != null) {
            layerAnimExit2.setTarget(tv2);
            exitAnimator.play(viewExitAnim).with(layerAnimExit2);
            exitFlag = true;
        }

        if (!exitFlag) {
            exitAnimator.play(viewExitAnim);
        }
        exitFlag = false;
        exitAnimator.start();

        // Clears the text on the view last passed to enterFocus; this needs currentFocusView to be
        // a RecommendShortcutView.
        if (v instanceof RecommendShortcutView) {
            RecommendShortcutView bfv = (RecommendShortcutView) currentFocusView;
            bfv.setShowTxt(false);
        }
    }

    /**
     * Maps each column item to one ColumnMode. Poster URLs fill posturl1 to posturl3 by index, and
     * missing ones stay unset. Position and channel data are copied only when present. The
     * column's preview flag, publish date and colId are copied onto every mode. An empty item list
     * gives an empty result.
     */
    public List<ColumnMode> convertColumn(Column column) {
        List<ColumnMode> cmodes = new ArrayList<ColumnMode>();
        List<ColumnItem> items = column.getList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ColumnMode cmode = new ColumnMode();
            ColumnItem item = items.get(i);
            cmode.setPreview(column.isPreview());
            cmode
                    .setCp(item.getCp());
            cmode.setPublishdate(column.getPublishDate());
            cmode.setTitle(item.getTitle());
            cmode.setType(String.valueOf(item.getType()));
            cmode.setCpid(item.getCpId());
            List<String> posterUrl = item.getPosterUrl();
            if (posterUrl != null) {
                int psize = posterUrl.size();
                if (psize >= 1) {
                    cmode.setPosturl1(posterUrl.get(0));
                }
                if (psize >= 2) {
                    cmode.setPosturl2(posterUrl.get(1));
                }
                if (psize >= 3) {
                    cmode.setPosturl3(posterUrl.get(2));
                }
            }
            SimplePosition simplePosition = item.getSimplePosition();
            if (simplePosition != null) {
                cmode.setLayoutid(simplePosition.getObjId());
                cmode.setWidth(simplePosition.getStbWidth());
                cmode.setHeight(simplePosition.getStbHeight());
                cmode.setToleftid(simplePosition.getPreLeft());
                cmode.setTotopid(simplePosition.getPreTop());
                cmode.setGap(simplePosition.getGap());
                cmode.setPackageName(simplePosition.getPackageName());
                cmode.setActivityName(simplePosition.getActivityName());
                cmode.setParamsJson(simplePosition.getParams());
                cmode.setActionName(simplePosition.getActionName());
            }
            SimpleChannel simpleChannel = item.getSimpleChannel();
            if (simpleChannel != null) {
                cmode.setChannelName(simpleChannel.getChannelName());
                cmode.setChannelId(simpleChannel.getChannelNumber());
            }
            cmode.setCategory(column.getColId());
            cmode.setPacketid(item.getPacket_id());
            cmode.setCategoryid(item.getCategory_id());
            cmodes.add(cmode);
        }
        return cmodes;
    }

    /**
     * Saves the frame's layout size and translation; onCreate restores them when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        ViewGroup.LayoutParams p = currentFocus.getLayoutParams();
        outState.putInt("view_height", p.height);
        outState.putInt("view_width", p.width);
        outState.putFloat("view_x", currentFocus.getTranslationX());
        outState.putFloat("view_y", currentFocus.getTranslationY());
    }

    /**
     * Shared listener: gaining focus runs enterFocus on the view, and losing it runs exitFocus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.d(TAG, "contextOnFocusChange.hasFocus:" + hasFocus);
            if (hasFocus) {
                enterFocus(v);
            } else {
                exitFocus(v);
            }
        }

    };

    /**
     * Returns the same listener instance on every call.
     */
    @Override
    public View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    /**
     * Positional diff against the stored rows. Trace: 3 server modes against 5 rows compares
     * indexes 0–2 and deletes rows 3 and 4; 5 modes against 3 rows compares 0–2 and inserts two.
     * Rows are updated only where ColumnMode.equals fails. All operations run in one batch. The
     * result is true only when the batch returns results, so an empty batch or a caught exception
     * gives false.
     */
    public boolean saveColumnDB(List<ColumnMode> netModes, String categoryId) {
        Log.d(TAG, "保存" + categoryId + "栏目数据");
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        List<ColumnMode> dbModes = getColumnFromDB(categoryId);
        int netSize = netModes.size();
        int dbSize = dbModes.size();
        for (int i = 0; i < netSize; i++) {
            ColumnMode netColumn = netModes.get(i);
            ContentValues values = convertModelToContentValues(netColumn);
            if (i < dbSize) {
                ColumnMode dbColumnMode = dbModes.get(i);
                String cname = netColumn.getTitle();
                if (!netColumn.equals(dbColumnMode)) {
                    Log.d(TAG, "更新数据," + "名称是" + cname + "  id: " + dbColumnMode.getDbID());
                    ops.add(ContentProviderOperation.newUpdate(
                            Uri.withAppendedPath(Uri.parse(AppContract.AUTHORITY_URI + "/column"),
                                    dbColumnMode.getDbID())).withValues(values).build());
                }
            } else {
                Log.d(TAG, "插入数据," + "名称是" + netColumn.getTitle());
                ops.add(ContentProviderOperation.newInsert(Uri.parse(AppContract.AUTHORITY_URI + "/column"))
                        .withValues(values).build());
            }
        }
        if (netSize < dbSize) {
            for (int i = netSize; i < dbSize; i++) {
                ColumnMode dbColumnMode = dbModes.get(i);
                Log.d(TAG, "删除数据," + "名称是:" + dbColumnMode.getTitle() + "  id: " + dbColumnMode.getDbID());
                ops.add(ContentProviderOperation.newDelete(
                        Uri.withAppendedPath(Uri.parse(AppContract.AUTHORITY_URI + "/column"), dbColumnMode.getDbID()))
                        .build());
            }
        }

        ContentProviderResult[] results = null;
        try {
            ContentResolver cr = getContentResolver();
            // Every operation is applied as one batch through the given provider authority.
            results = cr.applyBatch("com.ralsadex.gamecenter", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "results is " + results);
        boolean ret = results != null && results.length > 0 ? true : false;
        return ret;
    }

    /**
     * 从数据库里面读取出已保存的栏目数据
     * 
     * @param category
     * @return 如果数据库还没初始化,就返回一个长度是0的List
     */
    public List<ColumnMode> getColumnFromDBByCategory(String category) {
        List<ColumnMode> mlist = new ArrayList<ColumnMode>();
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(Uri.parse(AppContract.AUTHORITY_URI + "/column"), null, "category = ?",
                new String[] {
                        String.valueOf(category)
                }, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mlist.add(convertModeFromCursor(cursor));
            }
            cursor.close();
        }
        Log.d(TAG, "从数据库获取栏目数据的结果是：" + mlist.size() + "个值");
        return mlist;
    }

    /**
     * 从数据库里面读取出已保存的栏目数据
     * 
     * @param categoryId
     * @return 如果数据库还没初始化,就返回一个长度是0的List
     */
    public List<ColumnMode> getColumnFromDB(String categoryId) {
        List<ColumnMode> mlist = new ArrayList<ColumnMode>();
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(Uri.parse(AppContract.AUTHORITY_URI + "/column"), null, "categoryid = ?",
                new String[] {
                        String.valueOf(categoryId)
                }, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mlist.add(convertModeFromCursor(cursor));
            }
            cursor.close();
        }
        Log.d(TAG, "从数据库获取栏目数据的结果是：" + mlist.size() + "个值");
        return mlist;
    }

    /**
     * Reads by column name; getColumnIndex returns -1 for a missing column, and the following
     * getter then fails, so every listed column must exist.
     */
    private ColumnMode convertModeFromCursor(Cursor cursor) {
        ColumnMode mode = new ColumnMode();
        mode.setDbID(cursor.getString(cursor.getColumnIndex("_id")));
        mode.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        mode.setCpid(cursor.getString(cursor.getColumnIndex("cpid")));
        mode.setCp(cursor.getString(cursor.getColumnIndex("cpname")));
        mode.setType(cursor.getString(cursor.getColumnIndex("type")));
        mode.setPublishdate(cursor.getString(cursor.getColumnIndex("publishdate")));
        mode.setPosturl1(cursor.getString(cursor.getColumnIndex("posturl1")));
        mode.setPosturl2(cursor.getString(cursor.getColumnIndex("posturl2")));
        mode.setPosturl3(cursor.getString(cursor.getColumnIndex("posturl3")));
        mode.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
        mode.setActivityName(cursor.getString(cursor.getColumnIndex("activityname")));
        mode.setChannelId(cursor.getInt(cursor.getColumnIndex("channelid")));
        mode.setChannelName(cursor.getString(cursor.getColumnIndex("channelname")));
        mode.setLayoutid(cursor.getInt(cursor.getColumnIndex("layoutid")));
        mode.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
        mode.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
        mode.setToleftid(cursor.getInt(cursor.getColumnIndex("toleftid")));
        mode.setTotopid(cursor.getInt(cursor.getColumnIndex("totopid")));
        mode.setGap(cursor.getInt(cursor.getColumnIndex("gap")));
        mode.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
        mode.setPacketid(cursor.getString(cursor.getColumnIndex("packetid")));
        mode.setCategoryid(cursor.getString(cursor.getColumnIndex("categoryid")));
        mode.setParamsJson(cursor.getString(cursor.getColumnIndex("params_json")));
        mode.setActionName(cursor.getString(cursor.getColumnIndex("actionname")));
        return mode;
    }

    /**
     * _id is not included, so an update keeps the row's id and an insert gets a new one.
     * categoryid comes from the activity field, not from the mode.
     */
    public ContentValues convertModelToContentValues(ColumnMode netColumn) {
        ContentValues values = new ContentValues();
        values.put("title", netColumn.getTitle());
        values.put("cpid", netColumn.getCpid());
        values.put("cpname", netColumn.getCp());
        values.put("type", netColumn.getType());
        values.put("publishdate", netColumn.getPublishdate());
        values.put("posturl1", netColumn.getPosturl1());
        values.put("posturl2", netColumn.getPosturl2());
        values.put("posturl3", netColumn.getPosturl3());
        values.put("packagename", netColumn.getPackageName());
        values.put("activityname", netColumn.getActivityName());
        values.put("channelid", netColumn.getChannelId());
        values.put("channelname", netColumn.getChannelName());
        values.put("layoutid", netColumn.getLayoutid());
        values.put("width", netColumn.getWidth());
        values.put("height", netColumn.getHeight());
        values.put("toleftid", netColumn.getToleftid());
        values.put("totopid", netColumn.getTotopid());
        values.put("gap", netColumn.getGap());
        values.put("category", netColumn.getCategory());
        values.put("packetid", netColumn.getPacketid());
        values.put("categoryid", categoryId);
        values.put("params_json", netColumn.getParamsJson());
        values.put("actionname", netColumn.getActionName());
        return values;
    }

    /**
     * Posts the category id, root category code and device type, then reads the "result" object.
     * From it, the task sets the title field and deserializes a Column. An empty response, missing
     * keys or a parse error all give null.
     */
    private class GetDataTask extends AsyncTask<String, String, List<ColumnMode>> {
        @Override
        protected List<ColumnMode> doInBackground(String... params) {
            try {
                JSONObject jparams = new JSONObject();
                jparams.put("id", categoryId);
                jparams.put("rootcategorycode", "GAME_ROOT_CATEGORY");
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("devicetype", DeviceUtils.getDeviceType());
                jparams.put("deviceinfo", deviceInfo);
                Log.i("dev-trace", "params: " + jparams.toString());
                String result = HTTPUtils.httpPostString(AppConst.APP_CATEGORY_URL, jparams.toString(), true,
                        ClassifyActivity.this);
                Log.i("dev-trace", "result: " + result);

                if (StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject root = new JSONObject(result);
                        JSONObject jsonObjectResult = root.getJSONObject("result");
                        // getString throws JSONException when "title" is absent; the inner catch
                        // then makes the task return null.
                        title = jsonObjectResult.getString("title");
                        ObjectMapper mapper = new ObjectMapper();
                        // Disabling FAIL_ON_UNKNOWN_PROPERTIES lets server fields that Column does
                        // not declare be ignored instead of aborting the parse.
                        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        TypeReference<Column> temp = new TypeReference<Column>() {
                        };
                        Column column = mapper.readValue(jsonObjectResult.toString(), temp);
                        return convertColumn(column);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ColumnMode> list) {
            if (list == null || list.isEmpty()) {
                if (apps == null || apps.isEmpty()) {
                    finish();
                }
                return;
            }
            apps = list;
            if (apps != null) {
                List<ColumnMode> oldData = getColumnFromDB(categoryId);
                boolean need = true;
                for (ColumnMode temp : apps) {
                    temp.setCategoryid(categoryId);
                }
                // The data counts as unchanged only when the sizes match and every mode at the
                // same index is equal. Any difference triggers a save, a rebind and a delayed
                // refocus.
                if (oldData.size() == apps.size()) {
                    need = false;
                    int size = oldData.size();
                    for (int i = 0; i < size; i++) {
                        if (!oldData.get(i).equals(apps.get(i))) {
                            need = true;
                            break;
                        }
                    }
                }
                if (need) {
                    saveColumnDB(apps, categoryId);
                    bindDynamicColumn(apps, parentView);
                    // The 200 ms delay lets the new tiles be attached before the first one
                    // requests focus.
                    mHandler.sendEmptyMessageDelayed(1, 200);
                }
            }
            // Reaching here means the response set title, so the header is refreshed from the
            // server value.
            titleView.setText(title);
            if (title.equals("软件")) {
                titleIconView.setImageResource(R.drawable.app_icon_application);
            } else {
                titleIconView.setImageResource(R.drawable.app_icon_game);
            }
        }
    }

}
