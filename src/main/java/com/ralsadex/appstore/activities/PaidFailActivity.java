/*
 * Shows a screen for an order whose payment failed, with the order passed in the intent extra
 * "orderinfo". It fills in the order's number and total price, and it moves a focus frame onto
 * whichever button gains focus. The first button asks the server for the order's current detail.
 * Depending on the returned status, it either restarts payment through the user-center SDK or
 * shows a prompt; a token error runs a login and then repeats the same query. A successful trade
 * opens the order detail screen and closes this one; the second button only closes it.
 */
package com.ralsadex.appstore.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.appstore.bean.OrderDetailBean;
import com.ralsadex.appstore.entity.CreateOrderInfo;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.TradeInfo;
import com.ralsadex.usercenter.sdk.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PaidFailActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate and used by the listeners and network callbacks for
	 * strings, prompts and starting activities.
	 */
	private Context mContext;
	private FocusImageView mFocus;
	private FocusAnim mFocusAnim;

	private Button mBtn1;
	private Button mBtn2;

	private TextView mGoodsNum;
	private TextView mGoodsPrice;

	private OrderInfo mOrderInfo;

	private CreateOrderInfo mCreateOrderInfo;

	/**
	 * Turns the order's creation time into a 14-digit string, year through second, with no
	 * separators, for the trade request.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_paid_fail);

		// Only a prompt: the screen still loads, and a later status query fails through the
		// request's onError path.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			MyToast.makePrompt(this, R.string.network_disconnect).show();
		}

		// Stays null if the extra is missing; init then leaves both info texts unset and
		// confirmPayStatus returns at once.
		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderinfo");

		init();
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
	protected void onDestroy() {
		super.onDestroy();

	}

	private void init() {
		mGoodsNum = (TextView) findViewById(R.id.failed_info1);
		mGoodsPrice = (TextView) findViewById(R.id.failed_info2);
		mFocus = (FocusImageView) findViewById(R.id.order_focus);
		mFocusAnim = new FocusAnim(mFocus, mContext, false);
		mBtn1 = (Button) findViewById(R.id.failed_btn1);
		mBtn2 = (Button) findViewById(R.id.failed_btn2);

		mBtn1.setOnClickListener(btnClickListener);
		mBtn2.setOnClickListener(btnClickListener);

		mBtn1.setOnFocusChangeListener(btnFocusChangeListener);
		mBtn2.setOnFocusChangeListener(btnFocusChangeListener);

		if (mOrderInfo != null) {
			mGoodsNum.setText(String.format(mContext.getString(R.string.failed_info1), mOrderInfo.getNumber()));
			mGoodsPrice.setText(
					String.format(mContext.getString(R.string.failed_info2), mOrderInfo.getTotalPrice()));
		}

		// Posted so the focus request runs after the current layout pass, which also triggers the
		// focus listener and places the frame on this button.
		mBtn1.post(new Runnable() {
			@Override
			public void run() {
				mBtn1.requestFocus();
			}
		});

	}

	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.failed_btn1:
					confirmPayStatus();
					break;
				case R.id.failed_btn2:
					finish();
					break;
				default:
					break;
			}
		}
	};

	private View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mFocusAnim.enterFocus(v);
			}
		}
	};

	/**
	 * Queries the order detail for mOrderInfo's order number with the current token and acts on
	 * the reply; it does nothing if there is no order. On a token error it calls itself again
	 * after a successful login, so each retry is another full query.
	 */
	private void confirmPayStatus() {
		if (mOrderInfo == null) {
			return;
		}
		RequestParams requestParams = new RequestParams(URLUtils.REQUEST_ORDER_DETAIL_URL);
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		requestParams.addQueryStringParameter("orderNo", mOrderInfo.getOrderNo());
		// The request parameters carry the user token, so only the URL is logged
		GameLog.i(URLUtils.REQUEST_ORDER_DETAIL_URL);

		x.http().get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				GameLog.d("requestData==" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject mainObj = new JSONObject(result);
						// A reply without errcode or description throws here, and the catch below
						// drops it with no prompt.
						String errorCode = mainObj.getString("errcode");
						String description = mainObj.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errorCode)) {
							case ErrorCodeUtil.SUCCESS_CODE:{
								JSONObject resultObj = mainObj.getJSONObject("result");
								OrderDetailBean orderInfo = JSONParser.parseOrderDetailBean(resultObj.toString());
								if (orderInfo != null) {
									String status = orderInfo.getStatus();
									// Status WP leads to a new payment attempt and CD shows the
									// order_tip23 prompt; any other status, or a bean that fails
									// to parse, does nothing.
									if (status.equalsIgnoreCase("WP")) {
										go2Pay();
									} else if (status.equalsIgnoreCase("CD")) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip23)).show();
											}
										});
									}
								}
								break;
							}

							case ErrorCodeUtil.TOKEN_ERROR_CODE:
								UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {
									@Override
									public void onLoginFailed(final String message) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MyToast.makePrompt(mContext, R.string.login_failed).show();
											}
										});
									}

									@Override
									public void onLoginSuccessed(GameUserInfo gameUserInfo) {
										confirmPayStatus();
									}

									@Override
									public void onError() {
									}
								});
								break;
							default:
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Shows the server's description text for every error code
										// other than success and token error.
										MyToast.makePrompt(mContext, description).show();
									}
								});
								break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				// Any request failure gives the same network prompt, whatever its cause.
				MyToast.makePrompt(mContext, R.string.network_disconnect).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Builds a TradeInfo from the order's CreateOrderInfo and hands it to the SDK pay task with
	 * the logged-in user. It returns silently, with only a debug log, when there is no user info
	 * or no create-order info. mOrderInfo is non-null here because this is reached only from
	 * confirmPayStatus after its null check.
	 */
	private void go2Pay() {
		UserManager userManager = UserManager.getInstance();
		UserInfo userInfo = userManager.getUserInfo();
		if (userInfo == null) {
			GameLog.d("dev-trace", "userInfo == null");
			return;
		}

		mCreateOrderInfo = mOrderInfo.getCreateOrderInfo();
		if (mCreateOrderInfo == null) {
			GameLog.d("dev-trace", "mCreateOrderInfo == null");
			return;
		}

		TradeInfo tradeInfo = new TradeInfo();
		tradeInfo.setapp_pkgname(mContext.getPackageName());// 应用包名
		tradeInfo.setout_trade_no(mCreateOrderInfo.getPaymentId());// 交易号
		tradeInfo.setorder_time(dateFormat.format(mCreateOrderInfo.getCreateTime()));// 订单时间
		tradeInfo.setproduct_name(mOrderInfo.getTitle());// 商品名称
		tradeInfo.setproduct_desc("description");// 商品描述
		tradeInfo.settime_expire(String.valueOf(1440));// 过期时间 
		// The payment price is multiplied by 100 and rounded to the nearest fen, so 12.5 becomes 1250.
		tradeInfo.settotal_amount((int) Math.round(mCreateOrderInfo.getPaymentPrice() * 100));// 交易金额 
		tradeInfo.setnotify_url(URLUtils.PAYMENT_NOTIFY_URL);
		tradeInfo.setmerchant_code("YOUR_MERCHANT_CODE");

		// On success the order detail screen is opened for the same order number and this activity
		// finishes, so Back does not return to the failure screen; a failure shows the SDK
		// message, and both QR-code callbacks are ignored.
		userManager.getLoginPayTask().userPay(new IPayListener() {
			@Override
			public void onTradeSuccess() {
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				intent.putExtra("orderNo", mOrderInfo.getOrderNo());
				mContext.startActivity(intent);
				PaidFailActivity.this.finish();
			}

			@Override
			public void onTradeFail(String message) {
				MyToast.makePrompt(mContext, message).show();
			}

			@Override
			public void onQRCodeSuccess(String arg0) {
			}

			@Override
			public void onQRCodeFail(String arg0) {
			}
		}, tradeInfo, userInfo);
	}
}
