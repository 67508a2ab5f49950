/*
 * Drives a two-page order flow inside a pager: a rule and amount page, then either a virtual-goods
 * page or an address page. The product's operations type decides which second page is used.
 * onCreate reads the product from the intent, builds the views, and fetches the product's rule
 * relations. The request callback reports through mHandler, which fills viewList and refreshes the
 * adapter on the main thread. When isPaying is set through setPaying, onResume asks the active
 * second page to reload the order detail after 500 ms and then clears the flag.
 */
package com.ralsadex.appstore.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProductRule;
import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.DepthPageTransformer;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.AddressSelectView;
import com.ralsadex.appstore.view.RuleSelectView;
import com.ralsadex.appstore.view.VirtualGoodsView;
import com.ralsadex.appstore.widget.MViewPager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderProcessActivity extends BaseActivity {
	/**
	 * Codes sent from the request callback to mHandler: rules found, request or parse failure, and
	 * a non-zero errcode, which builds the pages without rule data.
	 */
	protected static final int MESSAGE_RULE_VIEW = 0;

	protected static final int MESSAGE_REQUEST_FAILED = 1;

	protected static final int MESSAGE_NORULE_VIEW = 2;

	private Context mContext;

	private MViewPager mOrderProcess;

	private RuleSelectView mRuleSelectView;

	private AddressSelectView mAddressSelectView;

	private VirtualGoodsView mVirtualGoodsView;

	private ProcessPagerAdapter mProcessAdapter;

	/**
	 * The pager's pages in order: the rule view, then the second page. It stays empty until
	 * mHandler handles a rule or no-rule message.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();

	private ApiProduce mProduce;

	private List<ApiProductRule> mRuleList;

	private List<ApiProductRuleRel> mRuleRelList;

	/**
	 * Set through setPaying. Read and cleared in onResume.
	 */
	private boolean isPaying=false;
	
	private boolean isVirtual=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_order_process);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			MyToast.makePrompt(this, R.string.network_disconnect).show();
		}
		// checkIntent must run before init, because isVirtual decides which second-page view init
		// creates.
		checkIntent();
		init();
		requestData();
	};

	@Override
	protected void onResume() {
		// The flag is cleared inside the delayed runnable, so a later resume does not repeat the
		// order-detail request.
		if(isPaying){
			mHandler.postDelayed(new Runnable() {
	
				@Override
				public void run() {
					if(isVirtual){
						mVirtualGoodsView.requestOrderDetail();
					}else{
						mAddressSelectView.requestOrderDetail();
					}
					setPaying(false);
				}
			}, 500);
		}
		super.onResume();
	};

	@Override
	protected void onPause() {
		GameLog.d("andy-trace", "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	};

	/**
	 * On the first page, or when there are no pages, Back gets default handling. On the second
	 * page it returns to page 0 and consumes the event.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK: {
					if (viewList != null && !viewList.isEmpty()) {
						View view = viewList.get(mOrderProcess.getCurrentItem());
						if (view == null) {
							return super.dispatchKeyEvent(event);
						}
						if (view instanceof RuleSelectView) {
							return super.dispatchKeyEvent(event);
						} else if (view instanceof AddressSelectView || view instanceof VirtualGoodsView) {
							setCurrentItem(0);
							return true;
						}
					}
				}
				}

		}
		return super.dispatchKeyEvent(event);
	}

	private boolean checkIntent() {
		boolean result = false;
		mProduce = (ApiProduce) getIntent().getSerializableExtra("goods");
		if (mProduce != null) {
			mRuleList = mProduce.getRuleList();
			// Only this operations type selects the virtual-goods flow. Any other value, including
			// null, uses the address flow.
			if("762".equals(mProduce.getOperationsType()))
				isVirtual=true;
			result = true;
		}
		return result;
	}

	/**
	 * Only one of the two second-page views is created, so the other stays null. initAddress,
	 * setCurrentItem and setOrderInfo check for null before using them.
	 */
	private void init() {
		mOrderProcess = (MViewPager) findViewById(R.id.order_process);
		mOrderProcess.setPageTransformer(true, new DepthPageTransformer());
		mRuleSelectView = new RuleSelectView(mContext);
		if(isVirtual){
			mVirtualGoodsView = new VirtualGoodsView(mContext);
		}else{
			mAddressSelectView = new AddressSelectView(mContext);
		}
		mProcessAdapter = new ProcessPagerAdapter();
		mOrderProcess.setAdapter(mProcessAdapter);
	}

	public void initAddress() {
		if (mAddressSelectView != null) {
			mAddressSelectView.initAddress();
		}
	}

	/**
	 * GET with the product id. The loading dialog shown here is dismissed on each path except
	 * onCancelled.
	 */
	private void requestData() {
		final RequestParams requestParams = new RequestParams(URLUtils.MALL_GOODS_RELU);
		requestParams.addQueryStringParameter("productId", mProduce.getId());
		showLoadingDialog();
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				GameLog.d("andy-trace", requestParams);
			}

			@Override
			public void onSuccess(String result) {
				GameLog.d("andy-trace", "onSuccess##" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject mainObj = new JSONObject(result);
						// getString throws if errcode is missing, and the catch below then reports
						// a failure.
						String errorCode = mainObj.getString("errcode");
						if ("0".equals(errorCode)) {
							JSONArray resultArray = mainObj.getJSONArray("result");
							mRuleRelList = JSONParser.parseApiProductRuleRelList(resultArray.toString());
							if (mRuleRelList != null && !mRuleRelList.isEmpty()) {
								mHandler.sendEmptyMessage(MESSAGE_RULE_VIEW);
							} else {
								// With errcode 0 but no rule relations, only the dialog is
								// dismissed and no page is added.
								dismissLoadingDialog();
							}
						} else {
							// Any errcode other than "0" takes the no-rule path, which still
							// builds both pages.
							mHandler.sendEmptyMessage(MESSAGE_NORULE_VIEW);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
					}
				} else {
					mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
				}
			}
		});
	}

	/**
	 * Built with the default constructor while the activity is created, so messages are handled on
	 * the main thread, where views may be changed. Each success branch adds exactly two views: the
	 * rule view at index 0 and the second page at index 1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RULE_VIEW:
				mRuleSelectView.setRuleView(mRuleList, mRuleRelList);
				mRuleSelectView.setAmountView(mProduce, true , isVirtual);
				viewList.add(mRuleSelectView);
				if(isVirtual){
					mVirtualGoodsView.setProduce(mProduce);
					viewList.add(mVirtualGoodsView);
				}else{
					mAddressSelectView.setProduce(mProduce);
					viewList.add(mAddressSelectView);
				}
				 
				mProcessAdapter.notifyDataSetChanged();
				mOrderProcess.setCurrentItem(0);
				dismissLoadingDialog();
				break;

			case MESSAGE_REQUEST_FAILED:
				dismissLoadingDialog();
				MyToast.makePrompt(mContext, mContext.getString(R.string.request_failed_try_again)).show();
				break;
			case MESSAGE_NORULE_VIEW:
				mRuleSelectView.setAmountView(mProduce, false , isVirtual);
				viewList.add(mRuleSelectView);
				if(isVirtual){
					mVirtualGoodsView.setProduce(mProduce);
					viewList.add(mVirtualGoodsView);
				}
				else{
					mAddressSelectView.setProduce(mProduce);
					viewList.add(mAddressSelectView);
				}
				mProcessAdapter.notifyDataSetChanged();
				mOrderProcess.setCurrentItem(0);
				dismissLoadingDialog();
				break;
			}
		}
	};

	/**
	 * The pager moves only when it, the rule view and one second-page view exist. Position 0 makes
	 * the address view record its focus and the rule view reset its own. Position 1 resets focus
	 * on whichever second page exists. Any other position only moves the pager.
	 */
	public void setCurrentItem(int position) {
		if (mOrderProcess != null && mRuleSelectView != null && (mAddressSelectView != null || mVirtualGoodsView != null)) {
			mOrderProcess.setCurrentItem(position);
			if (position == 0) {
				if (mAddressSelectView != null) {
					mAddressSelectView.recordFocus();
				}
				mRuleSelectView.resetFocus();
			} else if (1 == position) {
				if (mAddressSelectView != null) {
					mAddressSelectView.resetFocus();
				}
				if (mVirtualGoodsView != null) {
					mVirtualGoodsView.resetFocus();
				}
			}
		}
	}

	/**
	 * Passes the order info to whichever second page this flow uses.
	 */
	public void setOrderInfo(OrderInfo orderInfo) {
		if (mAddressSelectView != null || mVirtualGoodsView != null) {
			if(isVirtual){
				mVirtualGoodsView.setOrderInfo(orderInfo);
			}else{
				mAddressSelectView.setOrderInfo(orderInfo);
			}
		}
	}

	/**
	 * Each page object is the View itself, so isViewFromObject compares by identity.
	 * instantiateItem adds the view from viewList and destroyItem removes it.
	 */
	private class ProcessPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList != null && !viewList.isEmpty() ? viewList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(viewList.get(position));

		}
	}

	public boolean isPaying() {
		return isPaying;
	}

	public void setPaying(boolean isPaying) {
		this.isPaying = isPaying;
	}
}
