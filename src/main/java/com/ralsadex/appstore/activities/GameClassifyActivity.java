/*
 * Builds a remote-control category browser. It fetches a list of categories, turns it into a
 * column of focusable titles, and shows the games of the focused category in a grid. Each
 * category's game list is fetched once and then cached by category id. A single floating focus
 * frame is animated either under the focused title or around the selected grid item's image, while
 * the whole content panel slides between two vertical offsets. dispatchKeyEvent moves focus
 * between the title column and the grid. The listeners, the adapter and the animation helpers all
 * read and update currentSelectIndex, appList and a set of reused animators and property holders.
 */
package com.ralsadex.appstore.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.CategoryInfo;
import com.ralsadex.appstore.bean.SimpleAppBean;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.TencentHallManager;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.CategoryListItemView;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.widget.HeaderFooterGridView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GameClassifyActivity extends BaseActivity {
    /**
     * The content panel's translationY while the first category is focused; every other category
     * keeps the panel at 0.
     */
    private static final int CONTENT_VIEW_TRANS_Y=330;
    /**
     * How far the focus frame reaches past its target. It is subtracted from the frame's position
     * and, for grid items, added twice to its size.
     */
    private static final int FOCUS_OFFSET=34;
    /**
     * Duration in milliseconds of every animation here. It is also the delay before the title
     * focus frame moves, so the panel slide has finished when the title's position is read.
     */
    private static final int ANIM_DURANTION=200;
    private AppAdapter adapter;
    private HeaderFooterGridView contentListView;
    private RelativeLayout categoryListLayout;
    private ImageView barImageView;
    private TextView titleView;
    private ArrayList<CategoryInfo> categoryList;
    private FocusImageView focusView;
    private View contentView;
    private ObjectAnimator contentTransAnimator;
    private ObjectAnimator titleItemScalAnimator;
    private ObjectAnimator titleItemScalAnimator2;
    private AnimatorSet mAnimator;
    private AnimatorSet mAnimator2;
    /**
     * These holders are created once and reused by every animation; each helper sets their start
     * and end values just before starting an animator.
     */
    private PropertyValuesHolder alpha1;
    private PropertyValuesHolder alpha2;
    private PropertyValuesHolder transY;
    private PropertyValuesHolder transX;
    private PropertyValuesHolder scaleX;
    private PropertyValuesHolder scaleY;
    private PropertyValuesHolder contentTransY;
    private PropertyValuesHolder scaleX2;
    private PropertyValuesHolder scaleY2;
    private PropertyValuesHolder pWidth;
    private PropertyValuesHolder pHeight;
    private ObjectAnimator transAnimator;

    /**
     * Cache of game lists keyed by category id. It is filled only after a response parses
     * successfully, so a failed category is requested again on its next visit.
     */
    private HashMap<String,List<SimpleAppBean>> classifyMap=new HashMap<String, List<SimpleAppBean>>();
    /**
     * The list the grid adapter reads directly; replacing it and calling notifyDataSetChanged is
     * the only way the grid content changes.
     */
    private List<SimpleAppBean>  appList;
    /**
     * Vertical shift the panel is about to make while the grid has focus. enterItemFocus adds it
     * to a location read before the slide and then clears it.
     */
    private float contentTransed;
    /**
     * Index of the highlighted category title, or -1 before any title has been selected.
     */
    private int currentSelectIndex=-1;
    private Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        // Only a prompt is shown here; the screen still builds and the requests are still sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast.makePrompt(this, R.string.network_disconnect).show();
        }
        // The initial values are overwritten with setFloatValues or setIntValues before each
        // animation starts.
        scaleX=PropertyValuesHolder.ofFloat("scaleX", 0f);
        scaleY=PropertyValuesHolder.ofFloat("scaleY", 0f);

        scaleX2=PropertyValuesHolder.ofFloat("scaleX", 0f);
        scaleY2=PropertyValuesHolder.ofFloat("scaleY", 0f);
        alpha1=PropertyValuesHolder.ofFloat("alpha",0.6f,1f);
        alpha2=PropertyValuesHolder.ofFloat("alpha",1f,0.6f);

        transY=PropertyValuesHolder.ofFloat("translationY", 0f);
        contentTransY=PropertyValuesHolder.ofFloat("translationY", 0f);
        transX=PropertyValuesHolder.ofFloat("translationX", 0f);
        // ObjectAnimator resolves these property names to setter methods on the focus view it
        // targets.
        pWidth=PropertyValuesHolder.ofInt("mWidth", 0);
        pHeight=PropertyValuesHolder.ofInt("mHeight", 0);
        transAnimator = new ObjectAnimator();
        transAnimator.setDuration(ANIM_DURANTION);
        contentTransAnimator=new ObjectAnimator();
        contentTransAnimator.setDuration(ANIM_DURANTION);
        contentView = findViewById(R.id.category_content);
		// This listener only logs focus changes and has no effect on behaviour.
		contentView
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(
                        new ViewTreeObserver.OnGlobalFocusChangeListener() {
                            @Override
                            public void onGlobalFocusChanged(View oldFocus,
                                                             View newFocus) {
                                GameLog.d("alex-trace", "oldFocus==" + oldFocus + ", newFocus==" + newFocus);
                            }

                        });
        barImageView=(ImageView)findViewById(R.id.category_bar_image);
        titleView = (TextView)findViewById(R.id.category_title);
        titleView.setText(R.string.game_category);
        categoryListLayout = (RelativeLayout)findViewById(R.id.category_title_list);
        contentListView = (HeaderFooterGridView)findViewById(R.id.classify_content_list);
        // The grid starts unfocusable so the first focus lands on the title column. A D-pad RIGHT
        // press in dispatchKeyEvent makes it focusable.
        contentListView.setFocusable(false);
        contentListView.setFocusableInTouchMode(false);
        focusView=(FocusImageView)findViewById(R.id.focus_view);
        adapter=new AppAdapter();
        contentListView.setAdapter(adapter);

        // categoryList is still null at this point, so this call returns at once; the titles are
        // built again after the category response arrives.
        buildCategoryListView();
        showLoadingDialog();
        requestCategoryData();
        contentListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("alex-trace", "onItemSelectedonItemSelectedonItemSelectedonItemSelected");
                // Selection changes that happen while the titles own focus, such as adapter
                // refreshes, must not move the frame into the grid.
                if(getCurrentFocus()==contentListView){
                    // Positions 0 to 4 are the first grid row, matching the five columns assumed
                    // by the key handling. In the first category, moving below the first row lifts
                    // the panel to 0, and moving back into the first row restores
                    // CONTENT_VIEW_TRANS_Y.
                    if(position>4&&currentSelectIndex==0){
                        translateContentView(0);
                    }else if(currentSelectIndex==0){
                        translateContentView(CONTENT_VIEW_TRANS_Y);
                    }
                    // The selected view can be null when the grid has not laid out that position
                    // yet.
                    if(view!=null){
                        enterItemFocus(view);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes appList directly because the adapter maps positions to that
                // list one to one.
                SimpleAppBean appBean = appList.get(position);
                String type=appBean.getType();
                // Items with no type only show a prompt. A type that matches neither recognised
                // value does nothing.
                if(TextUtils.isEmpty(type)){
                    MyToast.makePrompt(GameClassifyActivity.this, R.string.unsupport_game_type).show();
                }else if(type.equals("TenCent")){
                    // Hands the game to an external hall activity through an implicit intent
                    // action. A new task flag is set because that activity belongs to another
                    // application.
                    try{
                        intent.setAction("com.tencent.tvgamehall.hall.showGameIngressActivity");
                        intent.putExtra("intentInterface", "GameDetailActivity");
                        intent.putExtra("intentChannel", "tcl");
                        intent.putExtra("packagename", appBean.getPackageName());
                        intent.putExtra("is_start_hall", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }catch(ActivityNotFoundException e){
                        MyToast.makePrompt(GameClassifyActivity.this, R.string.loading_tencent_game_hall).show();
                        TencentHallManager tencentHall = TencentHallManager.getInstance(GameClassifyActivity.this);
                        if(!tencentHall.isHallDownloading()&&!tencentHall.isHallInstalling()){
                            tencentHall.init();
                        }
                    }
                }else if(type.equals("TCL")){
                    // The other recognised type opens this store's detail screen, passing the
                    // content id.
                    intent.setAction("com.ralsadex.appstore.activities.GameDetailActivity");
                    intent.putExtra("id", appBean.getContentId());
                    startActivity(intent);
                }
            }
        });
        contentListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the grid gains focus, its selection is reset to the first item. If
                // that item is already selected, onItemSelected will not fire again, so the frame
                // is moved here directly.
                if(hasFocus){
                    // The position is -1 when the grid is empty, and then nothing is done.
                    if(contentListView.getSelectedItemPosition()>=0){
                        View selectView = contentListView.getSelectedView();
                        if(selectView!=null){
                            if(contentListView.getSelectedItemPosition()!=0){
                                contentListView.setSelection(0);
                            }else{
                                enterItemFocus(contentListView.getSelectedView());
                            }
                        }else{
                            contentListView.setSelection(0);
                        }
                    }
                }

            }
        });
    }
    /**
     * Fetches the category list for this device type; the loading dialog shown in onCreate is
     * dismissed in onFinished whatever the outcome.
     */
    private void requestCategoryData() {
        RequestParams queryParams=new RequestParams(URLUtils.APP_CATEGORY_URL);
        queryParams.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
        GameLog.i("requestCategoryData: " + queryParams);
        x.http().get(queryParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                GameLog.d("requestCategoryData==" + result);
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        // The response must hold a result object with listContent and
                        // backgrandIconUrl. getString throws when the key is absent, so the titles
                        // are built only when both keys exist.
                        JSONObject resultObj=new JSONObject(result).getJSONObject("result");
                        JSONArray  listContent=resultObj.getJSONArray("listContent");
                        String backgroudUrl=resultObj.getString("backgrandIconUrl");
                        if(!TextUtils.isEmpty(backgroudUrl)){
                            ImageLoader.getInstance().displayImage(backgroudUrl, barImageView);
                        }
                        categoryList = JSONParser.parseCategoryInfoList(listContent.toString());
                        buildCategoryListView();
                    } catch (Exception e) {
                        // On a parse failure the title column stays empty and nothing else is
                        // retried.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                GameLog.d("onError");
                ex.printStackTrace();
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
         // Only key-down events are handled here; key-up events and unhandled keys fall through to
         // the default dispatch.
         if(event.getAction()==KeyEvent.ACTION_DOWN){
             switch (event.getKeyCode()) {
                 case KeyEvent.KEYCODE_DPAD_RIGHT:
                     View view=this.getCurrentFocus();
                     // From anywhere outside the grid, RIGHT makes the grid focusable and focuses
                     // it, and its focus listener then selects item 0. Returning true stops the
                     // default focus search.
                     if(view==null||view!=contentListView){
                         contentListView.setFocusable(true);
                         contentListView.setFocusableInTouchMode(true);
                         contentListView.requestFocus();
                         return true;
                     }
                     break;
                 case KeyEvent.KEYCODE_DPAD_LEFT:
                     View  view2=this.getCurrentFocus();
                     // LEFT leaves the grid only from the first column. For example, position 5
                     // gives 5 % 5 == 0 and returns focus to the current category title, while
                     // position 6 moves left inside the grid as usual.
                     if(view2!=null&&view2==contentListView&&contentListView.getSelectedItemPosition()%5==0){
                         categoryListLayout.getChildAt(currentSelectIndex).requestFocus();
                         return true;
                     }
                     break;
                 case KeyEvent.KEYCODE_DPAD_DOWN:
                     View  view3=this.getCurrentFocus();
                     if(view3!=null&&view3==contentListView&&appList!=null&&!appList.isEmpty()){
                         // swallow the key when there is no row below the selected item
                         int number1 = contentListView.getSelectedItemPosition() % 5;
                         // number2 counts the items after the selected one. The next row exists
                         // only if number1 + number2 >= 5. With 12 items and position 7, this
                         // gives 2 + 4 = 6 and DOWN moves on; at position 10 it gives 0 + 1 = 1
                         // and the key is consumed.
                         int number2=appList.size() - contentListView.getSelectedItemPosition()-1;
                          if(number1+number2<5)
                          return true;
                     }
                     break;

                 default:
                     break;
             }
         }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each title gets the id 10000 + i. That id chains the titles vertically in the
     * RelativeLayout, and the focus listener subtracts 10000 to get the category index back.
     */
    private void buildCategoryListView() {
        if(categoryList==null||categoryList.isEmpty()){
            return ;
        }
        int size=categoryList.size();
        for(int i=0;i<size;i++){
            CategoryListItemView itemView=new CategoryListItemView(this);
            CategoryInfo info=categoryList.get(i);
            itemView.setText(info.getName());
            itemView.setId(10000 + i);
            itemView.setTextColor(Color.parseColor("#A0FFFFFF"));
            itemView.setTextSize(30f);
            itemView.setGravity(Gravity.RIGHT);
            itemView.setFocusable(true);
            itemView.setAlpha(0.7f);
            RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemView.setPadding(0, 20, 0, 20);
            if(i>0){
                // Each title after the first is placed below the previous one by its id, forming a
                // right-aligned column.
                rlp.addRule(RelativeLayout.BELOW, i + 10000 - 1);
            }
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            itemView.setLayoutParams(rlp);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View view, boolean hasFocus) {
                    // Recovers the category index from the view id assigned above.
                    int id = view.getId() - 10000;
                    if (hasFocus) {
                        setSelectedCategoryView(id);
                        if(id>0){
                            translateContentView(0);
                        }else{
                            translateContentView(CONTENT_VIEW_TRANS_Y);
                        }
                        // The frame is positioned one animation duration later, so the title's
                        // window location is read after the panel slide has settled.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterTitleItemFocus(view);
                            }
                        }, ANIM_DURANTION);

                    }
                }
            });
            categoryListLayout.addView(itemView, rlp);
        }
        // Focusing the first title runs its listener, which selects category 0 and loads its
        // games.
        categoryListLayout.getChildAt(0).requestFocus();

    }

    /**
     * Does nothing when the index is already selected. Otherwise it shrinks the previous title,
     * enlarges the new one, and points the grid at the cached list or requests a new one.
     */
    private void setSelectedCategoryView(int index){
        if (index != currentSelectIndex) {
            if(currentSelectIndex>=0){
            CategoryListItemView view2=(CategoryListItemView)categoryListLayout.getChildAt(currentSelectIndex);
            exitSelect(view2);
            view2.setSelected(false);
            }
            CategoryListItemView   view = (CategoryListItemView)categoryListLayout.getChildAt(index);
            enterSelect(view);
            view.setTextColor(Color.WHITE);
            view.setSelected(false);

            currentSelectIndex = index;
            String categoryId = categoryList.get(currentSelectIndex).getId();
            String categoryName = categoryList.get(currentSelectIndex).getName();
            // On a cache miss, appList is left unchanged, so the grid shows the previous category
            // until the response arrives.
            if(classifyMap.containsKey(categoryId)){
                List<SimpleAppBean> gameList=classifyMap.get(categoryId);
                appList=gameList;
                adapter.notifyDataSetChanged();
            }else{
                requestGameList(categoryId, categoryName);
            }
        }
    }

    /**
     * Returns HTML text that the first grid cell renders with Html.fromHtml. For example, a
     * category named Action with 12 games gives Action/ followed by 12 in a translucent colour.
     */
    private String getCurrentCategoryNameAndNumber(){
        return categoryList==null?"":(categoryList.get(currentSelectIndex).getName()+"/<font color='#20ffffff'>"+appList.size()+"</font>");
    }

    private void requestGameList(final String categoryId, final String categoryName){
        // Skips empty ids and ids already cached. One request with page size 1000 fetches the
        // whole list at once.
        if(!TextUtils.isEmpty(categoryId)&&!classifyMap.containsKey(categoryId)){
            showLoadingDialog();
            RequestParams queryParams=new RequestParams(URLUtils.CATEGORY_GAME_LIST_URL);
            queryParams.addQueryStringParameter("deviceName", DeviceUtils.getDeviceType());
            queryParams.addQueryStringParameter("CategoryId", categoryId);
            queryParams.addQueryStringParameter("pageNum", "1");
            queryParams.addQueryStringParameter("pageSize", "1000");
            GameLog.d("request category: " + queryParams);
            x.http().get(queryParams, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    GameLog.d("alex-trace", "requestCategoryData==" + result);
                    if (StringUtils.isNotEmpty(result)) {
                        try {
                            JSONArray json = new JSONObject(result).getJSONArray("result");
                            List<SimpleAppBean> gameList = JSONParser.parseSimpleAppBeanList(json.toString());
                            // The list is cached even when the user has moved on. The grid is
                            // updated only if this category is still the selected one, so late
                            // responses do not replace the visible list.
                            classifyMap.put(categoryId, gameList);
                            if(categoryId.equals(categoryList.get(currentSelectIndex).getId())){
                                appList=gameList;
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // On a parse failure nothing is cached. If the category is still
                            // selected, the grid shows an empty list.
                            e.printStackTrace();
                            if(categoryId.equals(categoryList.get(currentSelectIndex).getId())){
                                appList=new ArrayList<SimpleAppBean>();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    GameLog.d("alex-trace", "onError");
                    ex.printStackTrace();
                    dismissLoadingDialog();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    class AppAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return appList==null?0:appList.size();
        }

        @Override
        public SimpleAppBean getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a recycled row keeps its Holder in its tag, so
         * findViewById runs only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder=null;
            if(convertView==null){
                convertView = LayoutInflater.from(GameClassifyActivity.this).inflate(R.layout.classify_list_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            holder.setData(getItem(position),position);
            return convertView;
        }
        class Holder {
            ImageView imageView;
            TextView titleView;
            TextView recommendView;
            TextView clssifyTitleView;
            public Holder(View view) {
                imageView=(ImageView)view.findViewById(R.id.classify_item_image);
                titleView=(TextView)view.findViewById(R.id.classify_item_title);
                recommendView=(TextView)view.findViewById(R.id.classify_item_recommend_txt);
                clssifyTitleView=(TextView)view.findViewById(R.id.classify_title_number);

            }
            public void setData(SimpleAppBean data,int position){
                String imageUrl = data.getLargeIconUrl();
                // Falls back to the small icon when no large icon URL is given.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = data.getIconUrl(); // load iconurl
                }
                // Clears the recycled image first, so a reused cell does not show the previous
                // game's picture while the new one loads.
                imageView.setImageResource(R.drawable.bg_color_transparent);
                ImageLoader.getInstance().displayImage(imageUrl, imageView);
                titleView.setText(data.getContentTitle());
                recommendView.setText(data.getShortRecommend());
                // Only item 0 shows the category header. Items 1 to 4 keep its space as INVISIBLE
                // so the first row stays aligned, and later rows drop it with GONE.
                if(position==0){
                    clssifyTitleView.setVisibility(View.VISIBLE);
                    clssifyTitleView.setText(Html.fromHtml(getCurrentCategoryNameAndNumber()));
                }else if(position<5){
                    clssifyTitleView.setVisibility(View.INVISIBLE);
                }else{
                    clssifyTitleView.setVisibility(View.GONE);
                }
            }
        }
    }
   /**
    * Shrinks a title from 1.2 back to 1 and fades its alpha from 1 to 0.6. The previous exit
    * animation is ended first so it jumps to its final state before the shared holders are
    * changed.
    */
   protected void exitSelect(View view) {
       if(null!=mAnimator2){
           mAnimator2.end();
       }
       scaleX2.setFloatValues(1.2f,1f);
       scaleY2.setFloatValues(1.2f,1f);
       mAnimator2 = new AnimatorSet();
       int width = view.getWidth();
       int height=view.getHeight();
       // A view that has not been laid out reports 0 by 0. Measuring with 0 specs, which means
       // UNSPECIFIED, gives its natural size for the pivot.
       if (width==0&&height==0){
       view.measure(0,0);
       width=view.getMeasuredWidth();
       height=view.getMeasuredHeight();
       }
       // The pivot sits on the bottom-right corner, so the right-aligned text grows and shrinks
       // toward the left.
       view.setPivotX(width);
       view.setPivotY(height);
       titleItemScalAnimator2 = new ObjectAnimator();
       titleItemScalAnimator2.setDuration(ANIM_DURANTION);
       titleItemScalAnimator2.setTarget(view);
       titleItemScalAnimator2.setValues(scaleX2, scaleY2, alpha2);
       mAnimator2.play(titleItemScalAnimator2);
       mAnimator2.start();
    }

    /**
     * Enlarges a title from 1 to 1.2 and fades its alpha from 0.6 to 1. mAnimator is shared with
     * the focus-frame animations, so ending it here also finishes a frame move still in flight.
     */
    protected void enterSelect(CategoryListItemView view) {
        if(null!=mAnimator){
            mAnimator.end();
        }
        scaleX.setFloatValues(1f,1.2f);
        scaleY.setFloatValues(1f,1.2f);
        mAnimator = new AnimatorSet();
        int width = view.getWidth();
        int height=view.getHeight();
        if (width==0&&height==0){
            view.measure(0,0);
            width=view.getMeasuredWidth();
            height=view.getMeasuredHeight();
        }
        view.setPivotX(width);
        view.setPivotY(height);
        titleItemScalAnimator = new ObjectAnimator();
        titleItemScalAnimator.setDuration(ANIM_DURANTION);
        titleItemScalAnimator.setTarget(view);

        titleItemScalAnimator.setValues(scaleX, scaleY, alpha1);
        mAnimator.play(titleItemScalAnimator);
        mAnimator.start();
    }
	protected void enterTitleItemFocus(View view) {
    	if(null!=mAnimator){
            mAnimator.end();
        }
        int x;
        float y;
        // The frame is a bar 10 pixels high, as wide as the title at its enlarged 1.2 scale. x =
        // 366 - width keeps the bar's right edge at a fixed position; for example, a 200-pixel
        // title gives 240 and x 126.
        int  aiml=(int)(view.getWidth()*1.2);
        int h=10;
        if(aiml==0){
        	// not laid out yet: estimate the width from the title length
        	view.measure(0, 0);
        	CategoryListItemView cView=(CategoryListItemView)view;
        	String title=cView.getText().toString();
        	aiml=((int)(title.length()*45*1.2));
        	x = 366-aiml;
            y = 458+contentView.getTranslationY();
        }else{
        	int  location[] = new int[2];
        	view.getLocationInWindow(location);
            x = 366-aiml;
            // The window location is only usable once the panel slide has finished, which the
            // delayed call in the title focus listener ensures.
            y = location[1]+135;
        }
        // The first time the frame is shown it is placed directly. After that it animates from its
        // current position and size to the new ones.
        if (focusView.getVisibility()==View.INVISIBLE) {
        	 focusView.setBackgroundResource(R.drawable.classify_item_focus_img);
             focusView.setVisibility(View.VISIBLE);
             focusView.setTranslationX(x - FOCUS_OFFSET);
             focusView.setTranslationY(y - FOCUS_OFFSET);
             setViewWH(focusView, aiml, h);
            focusView.bringToFront();
		}else{
			focusView.bringToFront();
			mAnimator = new AnimatorSet();
			transAnimator.setTarget(focusView);
			mAnimator.play(transAnimator);
			RelativeLayout.LayoutParams alphaParams= (RelativeLayout.LayoutParams) focusView
	                 .getLayoutParams();
	         transX.setFloatValues(focusView.getTranslationX(),x - FOCUS_OFFSET);
             transY.setFloatValues(focusView.getTranslationY(), y-FOCUS_OFFSET);
             pWidth.setIntValues(alphaParams.width,aiml);
             pHeight.setIntValues( alphaParams.height,h);
             transAnimator.setValues(transX,transY,pWidth,pHeight);
			// The listener is attached to a freshly created AnimatorSet each time, so listeners do
			// not pile up across moves.
			mAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
                    focusView.setBackgroundResource(R.drawable.classify_item_focus_img);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
            mAnimator.start();
		}
    }

    /**
     * Wraps the frame around the item's image: the image's layout size plus FOCUS_OFFSET on each
     * side. For example, a 200 by 280 image gives a 268 by 348 frame placed 34 pixels up and to
     * the left. The cast requires the image's parent to be a LinearLayout.
     */
    protected void enterItemFocus(View view) {
        if(null!=mAnimator){
            mAnimator.end();
        }
        int x;
        float y;
        int aiml = 0;
        int h = 0;
        View view1=view.findViewById(R.id.classify_item_image);
        if(view1!=null){
            focusView.setBackgroundResource(R.drawable.block_focus_img);
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) view1.getLayoutParams();
            aiml=lp.width+FOCUS_OFFSET*2;
            h=lp.height+FOCUS_OFFSET*2;

            int  location[] = new int[2];
            view1.getLocationInWindow(location);
            x =location[0];
            y =location[1];
            // The location was read before the panel slide started, so the pending shift is added
            // once and then cleared. For example, a slide from 330 to 0 records -330, and a y of
            // 800 becomes 470.
            if(contentTransed!=0){
                y=y+contentTransed;
                contentTransed=0;
            }
            Log.i("alex-trace", "x: "+x + "  y: "+y);
            if (focusView.getVisibility()==View.INVISIBLE) {
                focusView.setVisibility(View.VISIBLE);
                focusView.setTranslationX(x- FOCUS_OFFSET);
                focusView.setTranslationY(y-FOCUS_OFFSET);
                setViewWH(focusView, aiml, h);
                focusView.bringToFront();
            }else{
                focusView.bringToFront();
                mAnimator = new AnimatorSet();
                transAnimator.setTarget(focusView);
                mAnimator.play(transAnimator);
                RelativeLayout.LayoutParams alphaParams= (RelativeLayout.LayoutParams) focusView
                        .getLayoutParams();
                transX.setFloatValues(focusView.getTranslationX(),x - FOCUS_OFFSET);
                transY.setFloatValues(focusView.getTranslationY(), y-FOCUS_OFFSET);
                pWidth.setIntValues(alphaParams.width,aiml);
                pHeight.setIntValues( alphaParams.height,h);
                transAnimator.setValues(transX, transY, pWidth, pHeight);
                mAnimator.start();
            }
        }

    }

    /**
     * Does nothing when the panel is already at y. A second call during a slide starts from the
     * current translationY, so the panel never jumps.
     */
    private void translateContentView(float y){
        float transy=contentView.getTranslationY();
        if(transy!=y){
            GameLog.d("alex-trace", "translateContentView==" + y);
            // The shift is recorded only when the grid has focus. On the title path the frame
            // waits a full animation duration instead of using this correction.
            if(contentListView.isFocused()){
                contentTransed=y-transy;
            }
            AnimatorSet  as=new AnimatorSet();
            contentTransAnimator.setTarget(contentView);
            as.play(contentTransAnimator);
            contentTransY.setFloatValues(transy,y);
            contentTransAnimator.setValues(contentTransY);
            as.start();
        }

    }

    /**
     * The layout params are replaced only when the size really changes, which avoids an extra
     * layout pass. The view's parent must be a RelativeLayout for the cast to succeed.
     */
    private void setViewWH(View view,int width,int height){
        RelativeLayout.LayoutParams alphaParams= (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        if (alphaParams.width!=width||alphaParams.height!=height) {
            alphaParams.width=width;
            alphaParams.height=height;
            view.setLayoutParams(alphaParams);
        }
    }

}
