/*
 * Shows one virtual item's title, quantity and total price, and drives its purchase. Clicking the
 * pay button posts a create-order request built from mProduce and mOrderInfo, which setProduce and
 * setOrderInfo must fill first. A successful response is kept in mCreateOrderInfo, and its payment
 * id and price go to the user-center pay task. A failed trade opens the failed-payment screen, and
 * requestOrderDetail queries the order by that payment id and opens the detail or failure screen.
 * Token errors in either request start a login that reruns the same request, and the context is
 * cast to OrderProcessActivity throughout to drive its loading dialog.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.OrderDetailActivity;
import com.ralsadex.appstore.activities.OrderProcessActivity;
import com.ralsadex.appstore.activities.PaidFailActivity;
import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.bean.OrderDetailBean;
import com.ralsadex.appstore.bean.StrategyInfoApi;
import com.ralsadex.appstore.entity.CreateOrderInfo;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.TradeInfo;
import com.ralsadex.usercenter.sdk.UserInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VirtualGoodsView extends RelativeLayout{
	/**
	 * Passed to go2Login so that, after a fresh login, the request that hit the token error is
	 * sent again: 1 re-runs order creation, 2 re-runs the order detail query.
	 */
	private static final int TOKEN_TO_CREATEORDER = 0x01;
	private static final int TOKEN_TO_ORDERDETAIL = 0x02;
	private TextView mGoodsTitle;
	private TextView mGoodsNum;
	private TextView mGoodsPrice;
	private Button mGoodsPay;
	private FocusAnim mFocusAnim;
	/**
	 * Offsets handed to FocusAnim each time the pay button gains focus; set once in init.
	 */
	private Offset mOffset;
	
	private OrderInfo mOrderInfo;
	private ApiProduce mProduce;
	private Context mContext;
	/**
	 * Formats the order's create time for TradeInfo as fourteen digits, year down to second, with
	 * no separators.
	 */
	private SimpleDateFormat dateFormat;
	
	public VirtualGoodsView (Context context) {
		this (context, null);
	}
	
	public VirtualGoodsView (Context context, AttributeSet attrs) {
		this (context, attrs, 0);
	}
	
	public VirtualGoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		init();
	}
	
	private void init() {
		// Inflates into this layout itself, so the child lookups below search the inflated views.
		LayoutInflater.from(mContext).inflate(R.layout.vitual_goods_view, this);
		
		mGoodsTitle = (TextView) this.findViewById(R.id.goods_title);
		mGoodsNum =  (TextView) this.findViewById(R.id.goods_num_display);
		mGoodsPrice = (TextView) this.findViewById(R.id.goods_total_price_display);
		mGoodsPay = (Button) this.findViewById(R.id.goods_to_pay);
		FocusImageView focus = (FocusImageView) this.findViewById(R.id.order_focus);
		mFocusAnim = new FocusAnim(focus, mContext, false);
		mGoodsPay.setOnClickListener(clickListener);
		mGoodsPay.setOnFocusChangeListener(focusChangeListener);
		
		mOffset = new Offset();
		mOffset.left = 790; 
		mOffset.top = 743;
	}
	
	/**
	 * Only the title is shown here, but the product id and title are read again when building the
	 * order, paying and reporting failure, so this must be set before the pay button is clicked.
	 */
	public void setProduce(ApiProduce produce) {
		this.mProduce = produce;
		if (mProduce != null) {
			mGoodsTitle.setText(mProduce.getBaseInfo().getTitle());
		}
	}
	
	public void  setOrderInfo(OrderInfo orderInfo) {
		this.mOrderInfo = orderInfo;
		if (mOrderInfo != null) {
			List<StrategyInfoApi> infoList = mOrderInfo.getStrategyList();
			if (null != infoList && !infoList.isEmpty()) {
				// The last strategy entry supplies the prices: with three entries, index 2 is
				// used. Its prices are copied into mOrderInfo because requestCreateOrder reads
				// them from there.
				StrategyInfoApi info = infoList.get(infoList.size() - 1);
				double totalPrice = info.getPrice();
				double unitPrice = info.getUnitPrice();
				mOrderInfo.setTotalPrice(totalPrice);
				mOrderInfo.setUnitPrice(unitPrice);
				
				// Shows the raw double, so 12.5 reads as ￥12.5.
				mGoodsPrice.setText("￥" + totalPrice);
				// A negative total disables paying and swaps the button label; a zero or positive
				// total leaves the button as it is.
				if (totalPrice < 0) {
					mGoodsPay.setEnabled(false);
					mGoodsPay.setText(mContext.getString(R.string.order_tip16));
				}
			}	
			// The quantity is shown even when there is no strategy entry.
			mGoodsNum.setText(new StringBuilder().append(
					mOrderInfo.getNumber()).toString());
		}
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			((OrderProcessActivity)mContext).showLoadingDialog(mContext.getString(R.string.order_tip6));
			requestCreateOrder();
		}
	};
	
	/**
	 * On focus the animation places the frame using mOffset; on losing focus the frame is only
	 * hidden.
	 */
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mFocusAnim.initFocusOffset(v, mOffset);
			} else {
				mFocusAnim.getFocusImageView().setVisibility(View.INVISIBLE);
			}
		}
	};
	
	private void requestCreateOrder() {
		try {
			// Builds one order with a single item: the item's paymentPrice is the unit price and
			// the order-level paymentPrice is the total, both as set in setOrderInfo.
			RequestParams requestParams = new RequestParams(URLUtils.CREATE_ORDER);
			JSONObject orderObj = new JSONObject();
			JSONObject addrObj = new JSONObject();
			orderObj.put("address", addrObj);
			orderObj.put("channelId", "weixin");
			
			JSONArray itemsArray = new JSONArray();
			JSONObject goodsObj  = new JSONObject();
			goodsObj.put("goodsAmount", mOrderInfo.getNumber());
			goodsObj.put("goodsNo", mProduce.getId());
			ApiProductRuleRel ruleRel = mOrderInfo.getRuleRel();
			goodsObj.put("paymentPrice", mOrderInfo.getUnitPrice());
			String specId = ruleRel.getId();
			// A missing spec id is sent as an empty string, since putting a null value into a
			// JSONObject would drop the key.
			if (specId == null) {
				specId = "";
			}
			goodsObj.put("specId", specId);
			itemsArray.put(goodsObj);
			
			orderObj.put("items", itemsArray);
			orderObj.put("orderNote", "");
			orderObj.put("paymentPrice", mOrderInfo.getTotalPrice());
			orderObj.put("projectCode", "tgame");
			// The order JSON travels as a single string parameter beside the session token.
			requestParams.addParameter("order", orderObj.toString());
			requestParams.addParameter("token", UserManager.getInstance().getToken());
			// Cancellation and network errors each show their own prompt and dismiss the loading
			// dialog; onFinished only logs the request.
			x.http().post(requestParams, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip10)).show();
					((OrderProcessActivity) mContext).dismissLoadingDialog();
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
					((OrderProcessActivity) mContext).dismissLoadingDialog();
				}
				
				@Override
				public void onFinished() {
					GameLog.d("andy-trace", requestParams);
				}
				
				@Override
				public void onSuccess(String result) {
					GameLog.d("andy-trace", "requestCreateOrder##" + result);
					// An empty body is ignored.
					if (StringUtils.isNotEmpty(result)) {
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							String resultCode = obj.getString("errcode");
							// The textual errcode is mapped to an int code by ErrorCodeUtil; codes
							// not listed below take no action.
							int errorCode = ErrorCodeUtil.getErrorCode(resultCode);
							switch (errorCode) {
							case ErrorCodeUtil.SUCCESS_CODE:
								JSONObject createOrderResult = obj.getJSONObject("result");
								// Kept in a field because requestOrderDetail and go2Failed later
								// read the payment id and create info from it.
								mCreateOrderInfo = JSONParser.parseCreateOrderInfo(createOrderResult.toString());
								go2Pay(mCreateOrderInfo);
								break;
							case ErrorCodeUtil.UNKNOW_ERROR:
								MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
								((OrderProcessActivity)mContext).dismissLoadingDialog();
								break;
							case ErrorCodeUtil.INVENTORY_NO_ENOUGH_CODE:
								MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip19)).show();
								((OrderProcessActivity) mContext).dismissLoadingDialog();
								break;
							case ErrorCodeUtil.GOODS_NOT_FIND_CODE:
								MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip20)).show();
								((OrderProcessActivity) mContext).dismissLoadingDialog();
								break;
							case ErrorCodeUtil.TOKEN_ERROR_CODE:
								// A stale token starts a login, and on success the order creation
								// is sent again from scratch.
								go2Login(TOKEN_TO_CREATEORDER);
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
							((OrderProcessActivity) mContext).dismissLoadingDialog();
						}
						
					}
				}
			});
		} catch (Exception e) {
			// Any exception while building or posting the request is only printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a login and, on success, re-runs the request chosen by state; other states do
	 * nothing. A failure shows its reason only when one is given, and onError takes no action.
	 */
	protected void go2Login(final int state) {
		UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {
			@Override
			public void onLoginSuccessed(GameUserInfo userInfo) {
				switch (state) {
				case TOKEN_TO_CREATEORDER:
					requestCreateOrder();
					break;
				case TOKEN_TO_ORDERDETAIL:
					requestOrderDetail();
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onLoginFailed(String errorReason) {
				if(!TextUtils.isEmpty(errorReason)) {
					MyToast.makePrompt(mContext, errorReason).show();
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	/**
	 * Builds the TradeInfo from the create-order result and the product, marks the activity as
	 * paying and starts the user-center pay task; nothing happens when no user info is held.
	 */
	private void go2Pay(CreateOrderInfo createOrderInfo) {
		UserManager userManager = UserManager.getInstance();
		final UserInfo userInfo = userManager.getUserInfo();
		if (null != userInfo) {
			final TradeInfo info = new TradeInfo();
			info.setapp_pkgname(mContext.getPackageName());
			info.setout_trade_no(createOrderInfo.getPaymentId());
			info.setorder_time(dateFormat.format(createOrderInfo.getCreateTime()));
			info.setproduct_name(mProduce.getBaseInfo().getTitle());
			info.setproduct_desc("description");
			info.settime_expire(String.valueOf(1440));
			// The amount goes over in hundredths, rounded to the nearest one: 12.5 becomes
			// 1250.
			info.settotal_amount((int) Math.round(createOrderInfo.getPaymentPrice() * 100));
			info.setnotify_url(URLUtils.PAYMENT_NOTIFY_URL);
			info.setmerchant_code("YOUR_MERCHANT_CODE");
			((OrderProcessActivity) mContext).setPaying(true);
			((OrderProcessActivity) mContext).updateLoadingDialogMessage(mContext.getString(R.string.order_tip22));
			// Only onTradeFail moves the flow on, to the failure screen; the success and QR
			// callbacks just log.
			UserManager.getInstance().getLoginPayTask()
			.userPay(new IPayListener() {
				@Override
				public void onTradeSuccess() {
					GameLog.d("andy-trace", "onTradeSuccess");
				}

				@Override
				public void onTradeFail(String arg0) {
					go2Failed();
				}

				@Override
				public void onQRCodeSuccess(String arg0) {
					GameLog.d("andy-trace", "onQRCodeSuccess");
				}

				@Override
				public void onQRCodeFail(String arg0) {
					GameLog.d("andy-trace", "onQRCodeFail");
				}
			}, info, userInfo);
		}
	}
	
	/**
	 * Copies the product id, title and create-order info into mOrderInfo, passes it to
	 * PaidFailActivity and closes the current activity, so mProduce must already be set.
	 */
	private void go2Failed() {
		Intent intent = new Intent(mContext, PaidFailActivity.class);
		mOrderInfo.setId(mProduce.getId());
		mOrderInfo.setTitle(mProduce.getBaseInfo().getTitle());
		mOrderInfo.setCreateOrderInfo(mCreateOrderInfo);
		// the order detail is only known once it has been queried
		if (mOrderDetailBean != null) {
			mOrderInfo.setOrderNo(mOrderDetailBean.getOrderNo());
		}
		intent.putExtra("orderinfo", mOrderInfo);
		mContext.startActivity(intent);
		((OrderProcessActivity) mContext).dismissLoadingDialog();
		((OrderProcessActivity) mContext).finish();
	}
	
	/**
	 * Moving focus to the pay button fires focusChangeListener, which positions the focus frame.
	 */
	public void resetFocus () {
		if (mGoodsPay != null) {
			mGoodsPay.requestFocus();
		}
	}
	
	private List<OrderDetailBean> mOrderDetailBeanList;
	private CreateOrderInfo mCreateOrderInfo;
	private OrderDetailBean mOrderDetailBean;
	
	/**
	 * Looks up the order by the payment id from the last create-order response, so it must only
	 * run after requestCreateOrder has succeeded.
	 */
	public void requestOrderDetail() {
		RequestParams requestParams = new RequestParams(URLUtils.REQUST_FIND_ORDER_URL);
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		requestParams.addQueryStringParameter("paymentId", mCreateOrderInfo.getPaymentId());
		GameLog.d("andy-trace", requestParams);
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
		
			@Override
			public void onSuccess(String result) {
				GameLog.d("andy-trace", "onSuccess##" + result);
				if (StringUtils.isNotEmpty(result)) {
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						String errorCode = obj.getString("errcode");
						int code = ErrorCodeUtil.getErrorCode(errorCode);
						switch (code) {
						case ErrorCodeUtil.SUCCESS_CODE:
							JSONArray jsonArray = obj.getJSONArray("result");
							mOrderDetailBeanList = JSONParser.parseOrderDetailBeanList(jsonArray.toString());
							// Only the first entry is checked; a null or empty list does nothing.
							if (null != mOrderDetailBeanList && !mOrderDetailBeanList.isEmpty()) {
								mOrderDetailBean = mOrderDetailBeanList.get(0);
								if (null != mOrderDetailBean) {
									// A status of WP, in any letter case, goes to the failure
									// screen; any other status opens the order detail page by
									// order number and closes this activity.
									if (mOrderDetailBean.getStatus().equalsIgnoreCase("WP")) {
										go2Failed();
										return;
									} 
									//支付成功
									((OrderProcessActivity) mContext).dismissLoadingDialog();
									Intent intent = new Intent(mContext, OrderDetailActivity.class);
									intent.putExtra("orderNo", mOrderDetailBean.getOrderNo());
									mContext.startActivity(intent);
									((OrderProcessActivity) mContext).finish();
								}
							}
							break;
						 case ErrorCodeUtil.UNKNOW_ERROR:
							 MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip21)).show();
							 ((OrderProcessActivity) mContext).dismissLoadingDialog();
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							// On a token error the detail query is sent again after login.
							go2Login(TOKEN_TO_ORDERDETAIL);
							break;
						default:
							break;
						}	
					} catch (Exception e) {
						// Parse and other errors are only printed, with no prompt shown.
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFinished() {
				GameLog.d("andy-trace", requestParams);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip21)).show();
				((OrderProcessActivity) mContext).dismissLoadingDialog();
			}
			
			// Cancellation takes no action here, unlike in requestCreateOrder, which shows a
			// prompt.
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
		});
	}
}
