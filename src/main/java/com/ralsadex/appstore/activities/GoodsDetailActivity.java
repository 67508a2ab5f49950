/*
 * Shows one mall item's detail screen on a D-pad, focus-driven layout. onCreate reads the "id"
 * extra, sets up the views and sends an HTTP GET for the item. The success callback parses the
 * JSON into an ApiProduce and turns each enabled panel named in the index list into a CommonInfo.
 * It sorts these by server index, numbers their ids in hundreds and posts to the main-thread
 * handler, which fills the menu, detail list, header and buy button. Menu and list keep each
 * other's secondary focus in step through listeners; the buy button passes the parsed item to
 * OrderProcessActivity.
 */
package com.ralsadex.appstore.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProduceBaseInfo;
import com.ralsadex.appstore.bean.ApiProduceIndex;
import com.ralsadex.appstore.bean.ApiProduceLinkedInfo;
import com.ralsadex.appstore.bean.ApiProducePictureInfo;
import com.ralsadex.appstore.bean.ApiProduceSalesInfo;
import com.ralsadex.appstore.bean.ApiProduceVideoInfo;
import com.ralsadex.appstore.bean.AppPicInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.AppVideoItemInfo;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.bean.RelatedNoticeItem;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.BaseDetailListView;
import com.ralsadex.appstore.view.DetailMenuView;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.view.GoodsDetailListView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsDetailActivity extends BaseDetailActivity {

	private Context mContext;
	
	/**
	 * 从tab跳转过来，或者从游戏厅首页跳转过来，都会传递goodsId
	 */
	private String goodsId;
	private DetailMenuView goodsMenuList;
	private GoodsDetailListView goodsDetailList;
	private FocusImageView focus1;
	private FocusAnim focusAnim;
	private ImageView goodsIcon;
	private TextView goodsOriginalPrice;
	private TextView goodsPresentPrice;
	private Button goodsBuyBtn;
	private TextView goodsTitle;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;// 异步加载图片参数
	
	private static final String BASE_PANEL = "basePanel";
    private static final String PICTURE_PANEL = "picturePanel";
    private static final String VIDEO_PANEL = "videoPanel";
    private static final String LINKED_PANEL = "linkedPanel";

    /**
     * Panels to display, filled by the request callback and sorted by server index before
     * updateView hands the same list to both the menu and the detail list.
     */
    private ArrayList<CommonInfo> infoList = new ArrayList<CommonInfo>();
    /**
     * Parsed response. It stays null until a successful request, which is what
     * startProcessActivity checks before opening the order screen.
     */
    private ApiProduce mProduce;
    /**
     * Set only when the index list enables the base panel and the response carries it. updateView
     * skips the title, price and icon header while this is null.
     */
    private ApiProduceBaseInfo baseInfo;
    
    /**
     * Used only by the buy button: on gaining focus it hides the frame's second minor view, makes
     * the frame opaque and animates the shared focus frame onto the button. Losing focus does
     * nothing here; the next focused view moves the frame itself.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focus1.getMinor2View().setVisibility(View.INVISIBLE);
                focus1.setAlpha(1.0f);
                focusAnim.enterFocus(v);
            }
        }
    };
	
    /**
     * The buy button stays disabled until updateView sees stock, and startProcessActivity ignores
     * clicks while mProduce is null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startProcessActivity();
        };
    };
	
    /**
     * A menu click moves the detail list's focus to the panel at that position.
     */
    private DetailMenuView.OnMenuItemClickListener menuItemClickListener = new DetailMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, CommonInfo common) {
            goodsDetailList.obtainFocus(position, common);
        }
    };
	
    /**
     * This listener and rowNumberListener link the two views in opposite directions: the menu's
     * number drives the list's secondary focus, and the list's row drives the menu's.
     */
    private DetailMenuView.OnMenuNumberListener menuNumberListener = new DetailMenuView.OnMenuNumberListener() {
        @Override
        public void onMenuNumber(int number, CommonInfo common) {
            goodsDetailList.obtainSecondaryFocus(number);
        }
    };
    
    private BaseDetailListView.OnRowNumberListener rowNumberListener = new BaseDetailListView.OnRowNumberListener() {
        @Override
        public void onRowNumber(int row) {
            goodsMenuList.obtainSecondaryFocus(row);
        }
    };
    
    /**
     * Sent by the request callback and handled by mHandler, so view updates, toasts and finish()
     * run on the thread that created the handler.
     */
    protected static final int MSG_REQUEST_SUCCESS = 0;
    protected static final int MSG_REQUEST_FAILED = 1;
    protected static final int MSG_GOOD_NOT_FIND = 2;
    
	/**
	 * Created with no explicit Looper, so it is bound to the thread that builds the activity. On
	 * success the views are filled before the loading dialog closes. Both failure codes show a
	 * different prompt and then close the screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REQUEST_SUCCESS:
				updateView();
				dismissLoadingDialog();
				break;
			case MSG_REQUEST_FAILED:
				dismissLoadingDialog();
				MyToast.makePrompt(mContext, R.string.request_failed_try_again)
                .show();
				finish();
				break;
			case MSG_GOOD_NOT_FIND:
				dismissLoadingDialog();
				MyToast.makePrompt(mContext, R.string.order_tip20).show();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A missing network only triggers a prompt; the request is still sent and its failure path
	 * closes the screen. When the id extra is missing, nothing is initialized and no request is
	 * made.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_goods_detail);
		
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast.makePrompt(this, R.string.network_disconnect).show();
        }

        if (checkIntent()) {
	        showLoadingDialog();
	        init();
	        
	        // Emptied before the request so the list holds only this response's panels.
	        infoList.clear(); // 清空集合数据
            requestData();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
	
	/**
	 * One FocusAnim is shared by the buy button, the menu and the detail list, so a single focus
	 * frame moves between them. The buy button starts disabled; updateView enables it only when
	 * inventory is positive.
	 */
	private void init() {
        focus1 = (FocusImageView) findViewById(R.id.detail_focus1);
        focus1.setMinor1View(findViewById(R.id.detail_focus2));
        focus1.setMinor2View(findViewById(R.id.detail_focus3));
        focusAnim = new FocusAnim(focus1, mContext, true);

        goodsIcon = (ImageView) findViewById(R.id.detail_icon);
        goodsOriginalPrice = (TextView) findViewById(R.id.goods_original_price);
        goodsPresentPrice = (TextView) findViewById(R.id.goods_present_price);
        goodsBuyBtn = (Button) findViewById(R.id.detail_buy);
        goodsBuyBtn.setEnabled(false);
        // 100 is also the id that requestData gives the first sorted panel ((0 + 1) * 100).
        goodsBuyBtn.setNextFocusDownId(100);

        goodsTitle = (TextView) findViewById(R.id.detail_title);
        goodsTitle.setSelected(true);

        goodsMenuList = (DetailMenuView) findViewById(R.id.detail_menu_list);
        goodsMenuList.setFocusAnim(focusAnim);

        goodsDetailList = (GoodsDetailListView) findViewById(R.id.detail_list);
        goodsDetailList.setFocusAnim(focusAnim);

        goodsMenuList.setOnMenuItemClickListener(menuItemClickListener);
        goodsMenuList.setOnMenuNumberListener(menuNumberListener);
        goodsDetailList.setOnRowNumberListener(rowNumberListener);
        goodsBuyBtn.setOnFocusChangeListener(focusChangeListener);
        goodsBuyBtn.setOnClickListener(clickListener);
        // The focus request is posted rather than called directly, so it runs after the current
        // layout pass and the screen opens with the buy button focused.
        goodsBuyBtn.post(new Runnable() {

            @Override
            public void run() {
                goodsBuyBtn.requestFocus();
            }
        });

        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and fade in over 500 ms. RGB_565 stores 2 bytes
        // per pixel instead of ARGB_8888's 4, at the cost of alpha.
        options =
                new DisplayImageOptions.Builder().cacheInMemory(true)
                        .displayer(new FadeInBitmapDisplayer(500))
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
	
	/**
     * 设置原价的划线和斜体两种风格
     */
    private void updateOriginalPrice(String price) {
        SpannableString spannableString = new SpannableString(price);

        // Italic stops one character before the end, so the unit suffix added by updateView stays
        // upright while the strikethrough covers everything. For example, "99元" has length 3:
        // italic spans 0–2 ("99") and strikethrough spans 0–3.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, price.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsOriginalPrice.setText(spannableString);
    }
    
    private boolean checkIntent() {
    	 // Both entry points described above pass the id as the "id" string extra. A null or empty
    	 // value shows a prompt and stops onCreate from loading anything.
    	 goodsId = getIntent().getStringExtra("id");
    	 if (goodsId == null || StringUtils.isEmpty(goodsId)) {
    		 MyToast.makePrompt(mContext, R.string.enter_not_from_tab_or_game_hall).show();
    		 return false;
    	 }
    	 return true;
    }
    
    private void requestData() {
        final RequestParams mRequestParams;
        // GET request with the item id as the only query parameter. Every outcome is routed
        // through mHandler, except cancellation, which only closes the dialog and leaves the
        // screen open.
        mRequestParams = new RequestParams(URLUtils.MALL_GOODS_DETAIL);
        mRequestParams.addQueryStringParameter("id", goodsId);
        
        Callback.CommonCallback<String> mListener = new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any transport or server error shows the retry prompt and closes the screen.
				mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
			}

			@Override
			public void onFinished() {
				// Runs after success, error or cancel and logs the request parameters.
				GameLog.d("andy-trace", mRequestParams);
			}

			@Override
			public void onSuccess(String result) {
				// A JSONException is logged and reported as a failed request.
				try {
	                // An empty body counts as a failed request. A missing "errcode" or "result"
	                // field throws JSONException, which the catch below turns into the same
	                // failure.
	                if (StringUtils.isNotEmpty(result)) {
	                    JSONObject mainObj = new JSONObject(result);
	                    String errorCode = mainObj.getString("errcode");
	                    // errcode "0" means success and "302" means the item was not found; any
	                    // other code is a generic failure.
	                    if ("0".equals(errorCode)) {
	                        JSONObject resultObj = mainObj.getJSONObject("result");
	                        mProduce = JSONParser.parseApiProduce(resultObj.toString());
	                        // 按照后台返回的顺序，解析对应的模块信息
	                        List<ApiProduceIndex> indexInfoList = mProduce.getIndexInfo();
	                        if ((indexInfoList != null) && !indexInfoList.isEmpty()) {
	                            // Each index entry is checked against all four panel keys,
	                            // case-insensitively. An entry whose key is unknown or whose
	                            // isEnable() is false adds nothing. The continue statements skip
	                            // an enabled panel whose data is missing or empty.
	                            for (int i = 0; i < indexInfoList.size(); i++) {
	                                ApiProduceIndex produceIndex = indexInfoList.get(i);
	                                // 基本信息
	                                if (BASE_PANEL.equalsIgnoreCase(produceIndex.getKey())
	                                        && produceIndex.isEnable()) {
	                                    baseInfo = mProduce.getBaseInfo();
	                                    if (baseInfo == null) {
	                                        continue;
	                                    }
	                                    // The server's index becomes the panel's sort key, and a
	                                    // localized string becomes its menu label.
	                                    baseInfo.setmIndex(produceIndex.getIndex());
	                                    baseInfo.setmTitle(mContext
	                                            .getString(R.string.detail_menu_summary));
	                                    infoList.add(baseInfo);
	                                }
	
	                                // 图片信息
	                                if (PICTURE_PANEL.equalsIgnoreCase(produceIndex.getKey())
	                                        && produceIndex.isEnable()) {
	                                    List<ApiProducePictureInfo> pictureInfoList =
	                                            mProduce.getPictureInfo();
	                                    // Convert methods return null for a null or empty list,
	                                    // which makes the loop skip the panel.
	                                    AppPicInfo picInfo = convert2PicInfo(pictureInfoList);
	                                    if (picInfo == null) {
	                                        continue;
	                                    }
	                                    picInfo.setmIndex(produceIndex.getIndex());
	                                    picInfo.setmTitle(mContext.getString(R.string.detail_menu_picinfo));
	                                    infoList.add(picInfo);
	                                }
	
	                                // 视频信息
	                                if (VIDEO_PANEL.equalsIgnoreCase(produceIndex.getKey())
	                                        && produceIndex.isEnable()) {
	                                    List<ApiProduceVideoInfo> videoInfoList =
	                                            mProduce.getVideoInfo();
	                                    AppVideoInfo videoInfo = convert2VideoInfo(videoInfoList);
	                                    if (videoInfo == null) {
	                                        continue;
	                                    }
	                                    videoInfo.setmIndex(produceIndex.getIndex());
	                                    videoInfo.setmTitle(mContext.getString(R.string.detail_menu_videoinfo));
	                                    infoList.add(videoInfo);
	                                }
	
	                                // 关联游戏专区信息
	                                if (LINKED_PANEL.equalsIgnoreCase(produceIndex.getKey())
	                                        && produceIndex.isEnable()) {
	                                    List<ApiProduceLinkedInfo> linkedInfoList =
	                                            mProduce.getLinkedInfo();
	                                    RelatedNoticeInfo relatedNoticeInfo =
	                                            convert2RelatedNoticeInfo(linkedInfoList);
	                                    if (relatedNoticeInfo == null) {
	                                        continue;
	                                    }
	                                    relatedNoticeInfo.setmIndex(produceIndex.getIndex());
	                                    relatedNoticeInfo.setmTitle(mContext.getString(R.string.detail_menu_relatedgameinfo));
	                                    infoList.add(relatedNoticeInfo);
	                                }
	
	                            }
	                        }
	                        // Collections.sort is stable, so panels with equal server indexes keep
	                        // the order in which the loop added them.
	                        Collections.sort(infoList, new DataComparator());
	                        // 设置每一项的Id，从100开始
	                        for (int i = 0; i < infoList.size(); i++) {
	                            // Ids step by 100 in sorted order. For example, three panels get
	                            // 100, 200 and 300.
	                            infoList.get(i).setmId((i + 1) * 100);
	                        }
	
	                        // Posted only after infoList is fully built and sorted, so updateView
	                        // never sees a partial list.
	                        mHandler.sendEmptyMessage(MSG_REQUEST_SUCCESS);
	                    } else if ("302".equals(errorCode)) {
	                    	mHandler.sendEmptyMessage(MSG_GOOD_NOT_FIND);
	                    } else {
	                        mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
	                    }
	                } else {
	                	mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	                mHandler.sendEmptyMessage(MSG_REQUEST_FAILED);
	            }
			}
        };

        x.http().get(mRequestParams, mListener);
    }
    
    /**
     * 自定义商品信息列表排序方法，按mIndex升序
     */
    private class DataComparator implements Comparator<CommonInfo> {
        @Override
        public int compare(CommonInfo object1, CommonInfo object2) {
            // Compares explicitly rather than subtracting, which avoids int overflow on extreme
            // indexes. For example, indexes 3 and 1 return 1, so 1 sorts first.
            int left = object1.getmIndex();
            int right = object2.getmIndex();
            return left == right ? 0 : (left > right ? 1 : -1);
        }

    }
    
    private void updateView() {
    	// With no panels the screen stays as laid out: the buy button is disabled and the lists
    	// are empty.
    	if (infoList == null || infoList.isEmpty()) {
    		return;
    	}
    	// 更新购买按钮状态
    	ApiProduceSalesInfo salesInfo = mProduce.getSalesInfo();
    	// If sales info is missing, the button stays disabled and keeps its layout label. With
    	// zero or negative inventory it stays disabled and shows the sold-out text.
    	if (salesInfo != null) {
            int inventory = salesInfo.getInventory();
            if (inventory > 0) {
                goodsBuyBtn.setEnabled(true);
            } else {
                // 没有库存，按钮保持不可用
                goodsBuyBtn.setText(mContext.getString(R.string.detail_goods_soldout));
            }
    	}
    	
    	// 设置按下向右键时获得焦点的列表项
    	if (infoList.get(0) instanceof ApiProduceBaseInfo) {
    		// Pressing right moves to 101 when the first sorted panel is the base info, and to 102
    		// otherwise.
    		goodsBuyBtn.setNextFocusRightId(101);
    	} else {
    		goodsBuyBtn.setNextFocusRightId(102);
    	}
    	
    	// 更新界面模块
    	goodsDetailList.setDetailList(infoList, mHandler);
        goodsMenuList.setMenuList(infoList, mHandler);

    	// Without base info the lists are still filled and focus is reset, but the title, prices
    	// and icon keep their layout defaults.
    	if (baseInfo == null) {
    		resetPosition();
    		return;
    	}
    	// The list is initialized with the base info before focus is reset, so the reset acts on
    	// the filled view.
    	goodsDetailList.initView(baseInfo);
        resetPosition();
        // The unit character is appended here, which is the one-character suffix that
        // updateOriginalPrice keeps out of italics.
        updateOriginalPrice(baseInfo.getOrgPrice() + "元");
        goodsPresentPrice.setText(baseInfo.getSellPrice());
        goodsTitle.setText(baseInfo.getTitle());
        imageLoader.displayImage(baseInfo.getIcon(), goodsIcon, options);
    	
    }
    
    /**
     * 重置焦点位置
     */
    private void resetPosition() {
        // Both lists are reset before the buy button regains focus, so the frame ends on the
        // button.
        goodsDetailList.resetPosition();
        goodsMenuList.resetPosition();
        goodsBuyBtn.requestFocus();
    }
    
    private void startProcessActivity() {
    	if (mProduce != null) {
    		// The whole parsed item is passed under the "goods" key, so the order screen receives
    		// everything parsed here, including sales info.
    		Intent intent = new Intent(mContext, OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods", mProduce);//seriser必须实现serializable接口，实例化后才能序列化
            intent.putExtras(bundle);
            mContext.startActivity(intent);
    	}
    	
        
    }
    
    /**
     * 将Produce解析为图片类
     */
    private AppPicInfo convert2PicInfo(List<ApiProducePictureInfo> pictureInfoList) {
    	// A null result means "no picture panel" to requestData.
    	if ((pictureInfoList == null) || pictureInfoList.isEmpty()) {
    		return null;
    	}
    	AppPicInfo info = new AppPicInfo();
    	ArrayList<String> picList = new ArrayList<String>();
    	// One image URL per picture entry, kept in the server's order.
    	for (ApiProducePictureInfo producePictureInfo : pictureInfoList) {
    		picList.add(producePictureInfo.getImages());
    	}
    	info.setUrls(picList);
    	return info;
    }
    
    /**
     * 将Produce解析为视频类
     */
    private AppVideoInfo convert2VideoInfo(List<ApiProduceVideoInfo> videoInfoList) {
    	// A null result means "no video panel" to requestData.
    	if ((videoInfoList == null) || videoInfoList.isEmpty()) {
    		return null;
    	}
    	AppVideoInfo info = new AppVideoInfo();
    	ArrayList<AppVideoItemInfo> videoList = new ArrayList<AppVideoItemInfo>();
    	for (ApiProduceVideoInfo produceVideoInfo : videoInfoList) {
    		// Maps the title, url and icon fields to the item's title, play URL and thumbnail URL.
    		AppVideoItemInfo appVideoItemInfo = new AppVideoItemInfo();
    		appVideoItemInfo.setVideoTitle(produceVideoInfo.getTitle());
    		appVideoItemInfo.setVideoUrl(produceVideoInfo.getUrl());
    		appVideoItemInfo.setVideoShotUrl(produceVideoInfo.getIcon());
    		videoList.add(appVideoItemInfo);
    	}
    	info.setItemInfos(videoList);
    	return info;
    }
    
    /**
     * 将Produce解析为关联游戏专区类
     */
    private RelatedNoticeInfo convert2RelatedNoticeInfo(List<ApiProduceLinkedInfo> linkedInfoList) {
    	// A null result means "no linked panel" to requestData.
    	if ((linkedInfoList == null) || linkedInfoList.isEmpty()) {
    		return null;
    	}
    	RelatedNoticeInfo info = new RelatedNoticeInfo();
    	ArrayList<RelatedNoticeItem> noticeList = new ArrayList<RelatedNoticeItem>();
    	for (ApiProduceLinkedInfo apiProduceLinkedInfo : linkedInfoList) {
    		RelatedNoticeItem relatedNoticeItem = new RelatedNoticeItem();
    		// Maps relId, title and icon to the notice's id, name and URL fields, one item per
    		// linked entry, in order.
    		relatedNoticeItem.setNoticeId(apiProduceLinkedInfo.getRelId());
    		relatedNoticeItem.setNoticeName(apiProduceLinkedInfo.getTitle());
    		relatedNoticeItem.setNoticeUrl(apiProduceLinkedInfo.getIcon());
    		noticeList.add(relatedNoticeItem);
    	}
    	info.setNoticeItems(noticeList);
    	return info;
    }
}
