/*
 * Shows one order, fetched by its order number, and offers actions that depend on its status, such
 * as paying, closing, refunding, returning goods and confirming receipt. onCreate binds the views
 * and, only when an orderNo extra is present, wires the three action buttons and starts
 * requestData. Its success path stores orderInfo, and updateView fills either the virtual or the
 * physical layout, then calls updateButton, which gives each button its text, visibility and an
 * integer tag. buttonClickListener dispatches on that tag to dialogs and server calls; calls that
 * change the order re-run requestData and set dataChanged, so finish reports result code 1. One
 * FocusImageView frame follows focus over the buttons and the scroll area.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.ApiGameSupplier;
import com.ralsadex.appstore.bean.OrderCommodityBean;
import com.ralsadex.appstore.bean.OrderDetailBean;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.utils.AESUtil;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.OrderUtil;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.view.GoodsRefundAddresDialog;
import com.ralsadex.appstore.view.PurchaseGetQRGoodsInfoDialog;
import com.ralsadex.appstore.view.ReturnOfGoodsRefundDialog;
import com.ralsadex.appstore.view.VirtualGoodPasswordDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.TradeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds the loaded order in orderInfo, which most handlers read without a null check. They are
 * only reachable through buttons whose tags updateButton sets after a successful load, so
 * orderInfo is set by then.
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * 关闭订单
	 */
	private static final int TAG_CLOSE_ORDER = 1;
	/**
	 * 付款订单
	 */
	private static final int TAG_PAY_ORDER = 2;
	/**
	 * 申请退款
	 */
	private static final int TAG_REFUND_ORDER = 3;
	/**
	 * 确认收货
	 */
	private static final int TAG_CONFIRM_ORDER = 4;
	/**
	 * 再次购买
	 */
	private static final int TAG_BUY_AGAIN = 5;
	/**
	 * 申请退货
	 */
	private static final int TAG_RETURN_ORDER = 6;
	/**
	 * 确认,针对订单结束或关闭,状态是退货,退款
	 */
	private static final int TAG_FINISH = 7;
	/**
	 * 查看退货地址
	 */
	private static final int TAG_RETURN_ADDRESS = 8;
	/**
	 * 填写物流单号，获取二维码
	 */
	private static final int TAG_INPUT_EXPRESS = 9;
	/**
	 * 查看密码
	 */
	private static final int TAG_VIEW_PASSWORD = 10;
	/**
	 * Length in milliseconds of each focus-frame move; it is applied once to the reused
	 * transAnimator in onCreate.
	 */
	private static final int ANIM_DURANTION = 200;
	/**
	 * Pixels added on each side of the focused view, so the frame is drawn around the target
	 * rather than over it.
	 */
	private static final int FOCUS_OFFSET = 34;
	private Context mContext;
	private String orderNo;
	private OrderDetailBean orderInfo;
	/**
	 * Only one of these two containers is visible, chosen in updateView by
	 * OrderUtil.isVirtualOrder on the order type.
	 */
	private View realOrderView, vitrualOrderView;
	private ScrollView mOrderCommodityScroll;
	/**
	 * The three action buttons are reconfigured on every refresh by updateButton. Their tag, an
	 * Integer, is what buttonClickListener switches on, not their text.
	 */
	private Button detailButton1, detailButton2, detailButton3;
	/**
	 * The frame's visibility doubles as state: while INVISIBLE, enterFocus places it instantly,
	 * and while VISIBLE it animates from where it is.
	 */
	private FocusImageView focusView;
	private AnimatorSet mAnimator;
	private ObjectAnimator transAnimator;
	/**
	 * These holders and transAnimator are created once and reused for every move. enterFocus gives
	 * them new start and end values each time instead of allocating new ones.
	 */
	private PropertyValuesHolder transX, transY, pWidth, pHeight;
	/**
	 * Reused for both the refund and the return confirmation; showRefundOrderDialog replaces its
	 * title and listeners on every call.
	 */
	private ReturnOfGoodsRefundDialog mDialog;
	private VirtualGoodPasswordDialog passWdDialog;
	private GoodsRefundAddresDialog mAddresDialog;
	private TextView orderNumberView, orderCommodityNameView,
			orderStatusView, orderStyleView, orderDateView,
			orderComodityNumberView, orderMoneyView, orderReceiverNameView,
			orderReceiverPhoneView, orderReceiverAddressView,
			orderExpressInfoView, orderCommodityUseDescView, phoneNumberView,
			serviceTimeView;
	private ImageView orderCommodityImageView;
	/** 是否改变了数据 **/
	private boolean dataChanged = false;
	/**
	 * Formats the creation time for display as year, month and day only.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Fourteen-digit year-to-second stamp passed to the payment SDK as order_time in go2Pay.
	 */
	private SimpleDateFormat orderDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	/**
	 * First item of a virtual order, set in updateView; it supplies the picture and the usage
	 * description text.
	 */
	private OrderCommodityBean mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing network only shows a prompt; setup and the detail request still run, and a
		// failed request ends in onError.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_order_detail);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			MyToast.makePrompt(this, R.string.network_disconnect).show();
		}
		// Initial holder values are placeholders. enterFocus overwrites them with real start and
		// end values before each animation starts.
		transY = PropertyValuesHolder.ofFloat("translationY", 0.0F);
		transX = PropertyValuesHolder.ofFloat("translationX", 0.0F);
		// ObjectAnimator resolves the mWidth and mHeight names to setter methods on the target it
		// is given, here focusView, so the frame's size animates together with its position.
		pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
		pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
		transAnimator = new ObjectAnimator();
		transAnimator.setDuration(ANIM_DURANTION);
		orderNumberView = (TextView) findViewById(R.id.order_number);
		orderDateView = (TextView) findViewById(R.id.order_create_time);
		orderCommodityNameView = (TextView) findViewById(R.id.order_commodity_name);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		orderStyleView = (TextView) findViewById(R.id.order_style_size);
		orderComodityNumberView = (TextView) findViewById(R.id.order_commodity_number);
		orderMoneyView = (TextView) findViewById(R.id.order_money);
		orderReceiverNameView = (TextView) findViewById(R.id.order_receiver_name);
		orderReceiverPhoneView = (TextView) findViewById(R.id.order_receiver_phone);
		orderReceiverAddressView = (TextView) findViewById(R.id.order_receiver_address);
		orderCommodityImageView = (ImageView) findViewById(R.id.order_commodity_image);
		orderExpressInfoView = (TextView) findViewById(R.id.order_express_info);
		orderCommodityUseDescView = (TextView) findViewById(R.id.use_desc);
		mOrderCommodityScroll = (ScrollView) findViewById(R.id.order_commodity_scroll);
		phoneNumberView = (TextView) findViewById(R.id.phone_number);
		serviceTimeView = (TextView) findViewById(R.id.service_time);
		detailButton1 = (Button) findViewById(R.id.detail_btn1);
		detailButton2 = (Button) findViewById(R.id.detail_btn2);
		detailButton3 = (Button) findViewById(R.id.detail_btn3);
		focusView = (FocusImageView) findViewById(R.id.focus_view);
		vitrualOrderView = findViewById(R.id.vitral_commodity_order_info);
		realOrderView = findViewById(R.id.real_commodity_order_info);
		// The order number must come from the launching Intent. When it is empty or absent, only a
		// prompt is shown: no listeners are attached and no request is made, so the buttons stay
		// inert.
		orderNo = getIntent().getStringExtra("orderNo");
		if (TextUtils.isEmpty(orderNo)) {
			MyToast.makePrompt(this, "启动方式非法").show();
		} else {
			detailButton1.setOnFocusChangeListener(focusChangeListener);
			detailButton2.setOnFocusChangeListener(focusChangeListener);
			detailButton3.setOnFocusChangeListener(focusChangeListener);
			mOrderCommodityScroll
					.setOnFocusChangeListener(scrollFocusChangeListener);
			detailButton1.setOnClickListener(buttonClickListener);
			detailButton2.setOnClickListener(buttonClickListener);
			detailButton3.setOnClickListener(buttonClickListener);
			requestData();
		}
	}

	/**
	 * 将焦点框移动到目标控件上
	 * @param targetView
	 */
	protected void enterFocus(final View targetView) {
		// Ending the previous set jumps the frame to that animation's final position and size. The
		// next animation then reads its start values from a settled frame rather than a half-moved
		// one.
		if (mAnimator != null) {
			mAnimator.end();
		}
		if (targetView != null) {
			int tw = targetView.getWidth();
			int th = targetView.getHeight();
			// A view that has not been laid out yet reports 0 by 0. Measuring with spec 0, which
			// is UNSPECIFIED, gives its wanted size instead.
			if (tw == 0 && th == 0) {
				targetView.measure(0, 0);
				tw = targetView.getMeasuredWidth();
				th = targetView.getMeasuredHeight();
			}
			// Example: a 200 by 80 button grows to a 268 by 148 frame. With the button at window
			// position (100, 500), the frame goes to translation (66, 466), that is 34 pixels up
			// and to the left.
			tw += FOCUS_OFFSET * 2;
			th += FOCUS_OFFSET * 2;
			int[] location = new int[2];
			targetView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标  
			float tTop = location[1];
			float tLeft = location[0];
			// A window position of (0, 0) is taken to mean the location is not known yet, and the
			// parent-relative top and left are used instead.
			if (tTop == 0 && tLeft == 0) {
				tTop = targetView.getTop();
				tLeft = targetView.getLeft();
			}
			// The first focus, or any focus after a listener hid the frame, places it directly
			// with no animation. Every later focus change animates from the current translation
			// and layout size.
			if (focusView.getVisibility() == View.INVISIBLE) {// 第一次聚焦
				focusView.setVisibility(View.VISIBLE);
				focusView.setTranslationX(tLeft - FOCUS_OFFSET);
				focusView.setTranslationY(tTop - FOCUS_OFFSET);
				setViewWH(focusView, tw, th);
				focusView.bringToFront();
			} else { // 动画
				focusView.bringToFront();
				mAnimator = new AnimatorSet();
				transAnimator.setTarget(focusView);
				mAnimator.play(transAnimator);
				RelativeLayout.LayoutParams ltp = (RelativeLayout.LayoutParams) focusView
						.getLayoutParams();
				transX.setFloatValues(focusView.getTranslationX(), tLeft
						- FOCUS_OFFSET);
				transY.setFloatValues(focusView.getTranslationY(), tTop
						- FOCUS_OFFSET);
				// The start size is read from the layout params, which setViewWH and the animated
				// setters keep in step with what is drawn.
				pWidth.setIntValues(ltp.width, tw);
				pHeight.setIntValues(ltp.height, th);
				transAnimator.setValues(transX, transY, pWidth, pHeight);
				mAnimator.start();
			}
		}
	}

	/**
	 * Writes the layout params only when the size actually changes, which avoids requesting a new
	 * layout when the frame is already the right size.
	 */
	private void setViewWH(View view, final int w, final int h) {
		RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		if (alphaParams.width != w || alphaParams.height != h) {
			alphaParams.width = w;
			alphaParams.height = h;
			view.setLayoutParams(alphaParams);
		}
	}

	/**
	 * Loads the order detail and redraws the screen. Successful close, refund, confirm-receipt and
	 * payment calls all call this again to refresh it.
	 */
	private void requestData() {
		showLoadingDialog();
		final RequestParams requestParams = new RequestParams(URLUtils.REQUEST_ORDER_DETAIL_URL);
		requestParams.addQueryStringParameter("token", UserManager
				.getInstance().getToken());
		requestParams.addQueryStringParameter("orderNo",
				orderNo);
		GameLog.i(requestParams.getUri());
		// onFinished runs after success, error and cancellation alike, so the loading dialog is
		// closed on every path even where a branch does not close it itself.
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("requestData==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						// A missing errcode or description key, a missing result object, or a
						// failure inside updateView all throw here. The catch below logs them,
						// leaving the screen as it was.
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							JSONObject rsArray = m
									.getJSONObject("result");
							orderInfo = JSONParser.parseOrderDetailBean(rsArray
									.toString());
							updateView();
							dismissLoadingDialog();
							break;
						// On an expired or invalid token the user is logged in again, and this
						// request repeats itself once login succeeds. A login failure only shows a
						// prompt.
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance().login(
									OrderDetailActivity.this,
									new UserManager.LoginCallback() {
										public void onLoginSuccessed(
												GameUserInfo userInfo) {
											requestData();
										}

										public void onLoginFailed(String reason) {
											runOnUiThread(new Runnable() {
												public void run() {
													MyToast
															.makePrompt(
																	OrderDetailActivity.this,
																	R.string.login_failed)
															.show();
												}
											});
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
									MyToast.makePrompt(OrderDetailActivity.this, desc).show();
								}
							});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Fills all fields from orderInfo. Most lines read the first item of getItems(), so a list
	 * with no items throws before updateButton runs.
	 */
	protected void updateView() {
		if (orderInfo != null) {
			if (OrderUtil.isVirtualOrder(orderInfo.getType())) {
				realOrderView.setVisibility(View.GONE);
				vitrualOrderView.setVisibility(View.VISIBLE);
				// Only virtual orders get the custom D-pad routing; physical orders instead put
				// focus on the order number.
				setFocusId();
				mInfo = orderInfo.getItems().get(0);
				ImageLoader.getInstance().displayImage(
						mInfo.getGoodsPicture(), orderCommodityImageView);
				orderCommodityUseDescView.setText(String.format(mContext
						.getString(R.string.order_commodity_tip2), mInfo
						.getDescription()));
			} else {
				realOrderView.setVisibility(View.VISIBLE);
				vitrualOrderView.setVisibility(View.GONE);
				orderReceiverNameView
						.setText(orderInfo.getAddress().getName());
				orderReceiverAddressView.setText(orderInfo.getAddress()
						.getAddress());
				orderReceiverPhoneView.setText(orderInfo.getAddress()
						.getPhone());
				orderNumberView.setFocusable(true);
				orderNumberView.requestFocus();
			}
			orderNumberView.setText(String.format(
					getString(R.string.order_detail_order_number),
					orderInfo.getOrderNo()));
			orderDateView.setText(dateFormat.format(new Date(orderInfo
					.getCreateTime())));
			orderCommodityNameView.setText(orderInfo.getItems().get(0)
					.getGoodsName());
			String sepcName = orderInfo.getItems().get(0).getSpecName();
			// With a spec name such as Red and an amount of 2, the text becomes "Red X2". With no
			// spec name, the view keeps whatever text it had before.
			if (!TextUtils.isEmpty(sepcName)) {
				orderStyleView.setText(new StringBuilder(sepcName).append(" ")
						.append("X").append(
								orderInfo.getItems().get(0).getGoodsAmount())
						.toString());
			}
			orderStatusView.setText(OrderUtil.convertStatus(orderInfo
					.getStatus()));
			// The logistics line needs both the carrier name and the tracking number; if either is
			// empty, a no-info message is shown.
			if (!TextUtils.isEmpty(orderInfo.getLogisticsName())
					&& !TextUtils.isEmpty(orderInfo.getLogisticsNo())) {
				orderExpressInfoView.setText(String
						.format(
								getString(R.string.order_detail_express_info),
								orderInfo.getLogisticsName(), orderInfo
										.getLogisticsNo()));
			} else {
				orderExpressInfoView.setText(R.string.no_express_info);
			}
			// Supplier phone and service time are written only when present, so an empty value
			// leaves the layout's default text in place.
			if (!TextUtils.isEmpty(orderInfo.getSupplierPhone())) {
				phoneNumberView.setText(orderInfo.getSupplierPhone());
			}
			if (!TextUtils.isEmpty(orderInfo.getSupplierTime())) {
				serviceTimeView.setText(orderInfo.getSupplierTime());
			}
			// Counts the items in the list, not the amount of any single item.
			orderComodityNumberView.setText(String.format(getString(R.string.all_commodity_number), orderInfo.getItems().size()));
			orderMoneyView.setText(String.format(getString(R.string.order_pay_money), orderInfo.getPaymentPrice()));
			updateButton();
		}
	}

	/**
	 * 虚拟订单的焦点走向
	 */
	private void setFocusId() {
		// Pointing a direction's next-focus id at the view itself blocks D-pad movement that way.
		// Here it stops focus leaving the scroll area upward or to the left, and leaving the first
		// button to the left.
		mOrderCommodityScroll.setNextFocusUpId(R.id.order_commodity_scroll);
		mOrderCommodityScroll.setNextFocusLeftId(R.id.order_commodity_scroll);
		detailButton1.setNextFocusUpId(R.id.order_commodity_scroll);
		detailButton2.setNextFocusUpId(R.id.order_commodity_scroll);
		orderNumberView.setNextFocusDownId(R.id.detail_btn1);
		detailButton1.setNextFocusLeftId(R.id.detail_btn1);
	}
	
	/**
	 * When any action changed the order during this visit, the caller receives result code 1 and
	 * can reload its own data. Otherwise the default result is kept.
	 */
	@Override
	public void finish() {
		if(dataChanged){
			this.setResult(1);
		}
		super.finish();
	}

	/**
	 * Focus is moved to the order number before the buttons are relabelled, so no button keeps
	 * focus, or the frame around it, while its label and visibility change.
	 */
	private void updateButton() {
		orderNumberView.setFocusable(true);
		orderNumberView.requestFocus();
		detailButton1.clearFocus();
		detailButton2.clearFocus();
		detailButton3.clearFocus();
		// Matching is case-insensitive. A status that matches no branch leaves the buttons with
		// their previous text, tag and visibility, and for a first load that means no tag at all.
		String orderStatus = orderInfo.getStatus();
		// This status offers both pay and close; pay goes through confirmPayStatus, which checks
		// the status again on the server before paying.
		if (orderStatus.equalsIgnoreCase("WP")) {
			detailButton1.setText(R.string.go_pay);
			detailButton2.setText(R.string.close_order);
			detailButton1.setTag(TAG_PAY_ORDER);
			detailButton2.setTag(TAG_CLOSE_ORDER);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.VISIBLE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("AP")) {
			detailButton1.setText(R.string.apply_refund);
			detailButton1.setTag(TAG_REFUND_ORDER);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("AS")) {
			detailButton1.setText(R.string.confirmation_receipt);
			detailButton1.setTag(TAG_CONFIRM_ORDER);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("CM")) {
			detailButton1.setText(R.string.apply_return);
			detailButton1.setTag(TAG_RETURN_ORDER);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("CP")) {
			// 对虚拟订单的特殊处理
			if (OrderUtil.isVirtualOrder(orderInfo.getType())) {
				detailButton1.setText(R.string.view_card_password);
				detailButton1.setTag(TAG_VIEW_PASSWORD);
				detailButton1.setVisibility(View.VISIBLE);
				detailButton2.setText(R.string.buy_again);
				detailButton2.setTag(TAG_BUY_AGAIN);
				detailButton2.setVisibility(View.VISIBLE);
				detailButton3.setVisibility(View.GONE);
			} else {
				detailButton1.setText(R.string.buy_again);
				detailButton1.setTag(TAG_BUY_AGAIN);
				detailButton1.setVisibility(View.VISIBLE);
				detailButton2.setVisibility(View.GONE);
				detailButton3.setVisibility(View.GONE);
			}
		} else if (orderStatus.equalsIgnoreCase("CD")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RP_A")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RP_P")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RP_P")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RP_R")) {
			// This status offers a new refund request, which reuses TAG_REFUND_ORDER and so the
			// same dialog and server call as the first request.
			detailButton1.setText(R.string.apply_refund_again);
			detailButton1.setTag(TAG_REFUND_ORDER);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RP_S")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RG_A")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RG_P")) {
			// The only status with two return actions: showing the supplier's return address and
			// fetching a QR code for the shipment details.
			detailButton1.setText(R.string.view_return_address);
			detailButton2.setText(R.string.input_return_info);
			detailButton1.setTag(TAG_RETURN_ADDRESS);
			detailButton2.setTag(TAG_INPUT_EXPRESS);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.VISIBLE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RG_R")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		} else if (orderStatus.equalsIgnoreCase("RG_S")) {
			detailButton1.setText(R.string.confirm);
			detailButton1.setTag(TAG_FINISH);
			detailButton1.setVisibility(View.VISIBLE);
			detailButton2.setVisibility(View.GONE);
			detailButton3.setVisibility(View.GONE);
		}
	}

	/**
	 * 查看退货退款地址
	 */
	protected void returnAddress() {
		// Fetches the supplier record by the order's supplierId and shows it in the address
		// dialog. A network error or an empty body shows the order_tip14 prompt.
		final RequestParams requestParams = new RequestParams(URLUtils.REQUEST_GET_SUPPLIERDETAIL);
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		requestParams.addQueryStringParameter("suppId", orderInfo.getSupplierId());
		showLoadingDialog();
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				dismissLoadingDialog();
				MyToast
						.makePrompt(
								mContext,
								mContext.getString(R.string.order_tip14))
						.show();
			}

			@Override
			public void onFinished() {
				GameLog.d("order-trace", requestParams.getUri());
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("returnAddress==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							JSONObject rsArray = m
									.getJSONObject("result");
							ApiGameSupplier gameSupplier = JSONParser
									.parseApiGameSupplier(rsArray.toString());
							dismissLoadingDialog();
							showSupplierInfo(gameSupplier);
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance().login(
									OrderDetailActivity.this,
									new UserManager.LoginCallback() {
										public void onLoginSuccessed(
												GameUserInfo userInfo) {
											returnAddress();
										}

										public void onLoginFailed(String reason) {
											runOnUiThread(new Runnable() {
												public void run() {
													MyToast
															.makePrompt(
																	OrderDetailActivity.this,
																	R.string.login_failed)
															.show();
												}
											});
										}

										@Override
										public void onError() {
										}
									});
							break;
						default:
							OrderDetailActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											MyToast.makePrompt(
													OrderDetailActivity.this,
													desc).show();
										}
									});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					dismissLoadingDialog();
					MyToast
							.makePrompt(
									mContext,
									mContext.getString(R.string.order_tip14))
							.show();
				}
			}
		});
	}

	protected void showSupplierInfo(ApiGameSupplier gameSupplier) {
		// The address dialog is created once and reused. show() runs before setSupplierInfo, and a
		// Dialog's onCreate first runs inside show(), so views it builds there exist when the data
		// is applied.
		if (mAddresDialog == null) {
			mAddresDialog = new GoodsRefundAddresDialog(mContext);
		}
		mAddresDialog.show();
		mAddresDialog.setSupplierInfo(gameSupplier);
	}

	/**
	 * 显示关闭订单对话框
	 */
	protected void showCloseOrderDialog() {
		// A new dialog is built on every call, so the listeners below each refer to their own
		// dialog instance.
		final ReturnOfGoodsRefundDialog dialog = new ReturnOfGoodsRefundDialog(mContext);
		dialog.show();
		dialog.setTitle(mContext.getString(R.string.confirm_close_order));
		dialog.setOnConfirmClickListener(new ReturnOfGoodsRefundDialog.OnConfirmClickListener() {

			@Override
			public void onConfirmClick(View view) {
				dialog.dismiss();
				closeOrder();
			}
		});
		dialog.setOnCancelClickListener(new ReturnOfGoodsRefundDialog.OnCancelClickListener() {

			@Override
			public void onCancelClick(View view) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Shared by refund and return: both confirm buttons call refundOrder, and only the title
	 * passed in differs.
	 */
	protected void showRefundOrderDialog(String title) {
		if (mDialog == null) {
			mDialog = new ReturnOfGoodsRefundDialog(mContext);
		}
		mDialog.show();
		mDialog.setTitle(title);
		// Listeners are set again on each call. The reused dialog therefore always holds exactly
		// one confirm and one cancel handler, both calling this activity.
		mDialog.setOnConfirmClickListener(new ReturnOfGoodsRefundDialog.OnConfirmClickListener() {

			@Override
			public void onConfirmClick(View view) {
				mDialog.dismiss();
				refundOrder();
			}
		});
		mDialog.setOnCancelClickListener(new ReturnOfGoodsRefundDialog.OnCancelClickListener() {

			@Override
			public void onCancelClick(View view) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 填写物流单号，获取二维码
	 */
	protected void inputExpress() {
		// Unlike the other calls, this one shows no loading dialog, and its callbacks therefore
		// never dismiss one.
		final RequestParams requestParams = new RequestParams(URLUtils.REQUEST_REFUND_URL);
		requestParams.addQueryStringParameter("token", UserManager
				.getInstance().getToken());
		requestParams.addQueryStringParameter("orderNo",
				orderInfo.getOrderNo());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
			}

			@Override
			public void onFinished() {
				GameLog.d("order-trace", requestParams.getUri());
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("order-trace", "inputExpress==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							// The result field is a string handed straight to the QR dialog's
							// showQrPhoto, beneath the order_tip26 message.
							String retStr = m.getString("result");
							PurchaseGetQRGoodsInfoDialog dialog = new PurchaseGetQRGoodsInfoDialog(
									OrderDetailActivity.this);
							dialog.show();
							dialog.updateView(mContext
									.getString(R.string.order_tip26));
							dialog.showQrPhoto(retStr);
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance()
							.login(OrderDetailActivity.this,  new UserManager.LoginCallback() {
											public void onLoginSuccessed(
													GameUserInfo userInfo) {
												inputExpress();
											}

											public void onLoginFailed(String reason) {
												runOnUiThread(new Runnable() {
													public void run() {
														MyToast.makePrompt(OrderDetailActivity.this,
																R.string.login_failed).show();
													}
												});
											}

											@Override
											public void onError() {
											}
										});
							break;
						default:
							// optString returns an empty string when description is missing, so
							// this branch shows a prompt instead of throwing.
							MyToast.makePrompt(OrderDetailActivity.this,
									m.optString("description")).show();
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 关闭订单
	 */
	protected void closeOrder() {
		showLoadingDialog();
		// Sends an empty reason. On success the order is reloaded and dataChanged is set, so the
		// caller is told when the screen finishes.
		RequestParams requestParams = new RequestParams(URLUtils.CLOSE_ORDER_URL);
		requestParams.addQueryStringParameter("orderNo",
				orderInfo.getOrderNo());
		requestParams.addQueryStringParameter("reason", "");
		requestParams.addQueryStringParameter("token", UserManager
				.getInstance().getToken());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("closeOrder==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							requestData();
							dataChanged = true;
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance()
									.login(OrderDetailActivity.this,
											new UserManager.LoginCallback() {
												public void onLoginSuccessed(
														GameUserInfo userInfo) {
													closeOrder();
												}

												public void onLoginFailed(String reason) {
													runOnUiThread(new Runnable() {
														public void run() {
															MyToast.makePrompt(OrderDetailActivity.this,
																			R.string.login_failed)
																	.show();
														}
													});
												}

												@Override
												public void onError() {
												}
											});
							break;
						default:
							OrderDetailActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											MyToast.makePrompt(
													OrderDetailActivity.this,
													desc).show();
										}
									});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 申请退款
	 */
	private void refundOrder() {
		showLoadingDialog();
		// Serves both the refund and the goods-return confirmation, with the same empty reason and
		// the same success handling as closeOrder.
		RequestParams requestParams = new RequestParams(URLUtils.REQUEST_REFOUND_ORDER_URL);
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		requestParams.addQueryStringParameter("orderNo", orderInfo.getOrderNo());
		requestParams.addQueryStringParameter("reason", "");
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("refundOrder==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							requestData();
							dataChanged = true;
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance()
									.login(OrderDetailActivity.this,
											new UserManager.LoginCallback() {
												public void onLoginSuccessed(
														GameUserInfo userInfo) {
													refundOrder();
												}

												public void onLoginFailed(String reason) {
													runOnUiThread(new Runnable() {
														public void run() {
															MyToast.makePrompt(OrderDetailActivity.this,
																			R.string.login_failed)
																	.show();
														}
													});
												}

												@Override
												public void onError() {
												}
											});
							break;
						default:
							OrderDetailActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											MyToast.makePrompt(
													OrderDetailActivity.this,
													desc).show();
										}
									});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 确认收货
	 */
	private void confirmOrder() {
		// Confirms receipt with no loading dialog shown first; its callbacks still dismiss one,
		// which closes any dialog another request left open.
		final RequestParams requestParams = new RequestParams(URLUtils.REQUST_CONFIRM_ORDER_URL);
		requestParams.addQueryStringParameter("orderNo",
				orderInfo.getOrderNo());
		requestParams.addQueryStringParameter("token", UserManager
				.getInstance().getToken());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("requestCategoryData==" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							requestData();
							dataChanged = true;
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance()
									.login(OrderDetailActivity.this,
											new UserManager.LoginCallback() {
												public void onLoginSuccessed(
														GameUserInfo userInfo) {
													confirmOrder();
												}

												public void onLoginFailed(String reason) {
													runOnUiThread(new Runnable() {
														public void run() {
															MyToast.makePrompt(OrderDetailActivity.this,
																			R.string.login_failed)
																	.show();
														}
													});
												}

												@Override
												public void onError() {
												}
											});
							break;
						default:
							OrderDetailActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											MyToast.makePrompt(
													OrderDetailActivity.this,
													desc).show();
										}
									});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 查询订单状态，待支付则拉起支付，已关闭则提示
	 */
	private void confirmPayStatus() {
		// Fetches the detail again so that payment starts only if the server still reports the
		// order as awaiting payment.
		RequestParams requestParams = new RequestParams(URLUtils.REQUEST_ORDER_DETAIL_URL);
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		requestParams.addQueryStringParameter("orderNo", orderNo);
		GameLog.i(requestParams.getUri());
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				arg0.printStackTrace();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				GameLog.d("order-trace","confirmPayStatus##" + arg0);
				if (StringUtils.isNotEmpty(arg0)) {
					try {
						JSONObject m = new JSONObject(arg0);
						String errCode = m
								.getString("errcode");
						final String desc = m
								.getString("description");
						switch (ErrorCodeUtil.getErrorCode(errCode)) {
						case ErrorCodeUtil.SUCCESS_CODE:
							JSONObject rsArray = m
									.getJSONObject("result");
							// This local shadows the field. Only the status is read from it, while
							// go2Pay builds the trade from the field set by the last requestData.
							OrderDetailBean orderInfo = JSONParser
									.parseOrderDetailBean(rsArray.toString());
							if (orderInfo != null) {
								String status = orderInfo
										.getStatus();
								if (status
										.equalsIgnoreCase("WP")) {
									// Any status other than these two is ignored without a prompt,
									// and the screen is not refreshed.
									go2Pay();
								} else if (status
										.equalsIgnoreCase("CD")) {
									// Marked as changed so the caller reloads, even though this
									// screen keeps showing the earlier data.
									dataChanged = true;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip23)).show();
										}
									});
								}
							}
							break;
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							UserManager.getInstance()
									.login(mContext,
											new UserManager.LoginCallback() {
												public void onLoginSuccessed(
														GameUserInfo userInfo) {
													confirmPayStatus();
												}

												public void onLoginFailed(String reason) {
													runOnUiThread(new Runnable() {
														public void run() {
															MyToast.makePrompt(mContext,
																			R.string.login_failed)
																	.show();
														}
													});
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
									MyToast.makePrompt(mContext, desc).show();
								}
							});
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Builds the trade request from the loaded order and hands it to the user module's pay task. A
	 * successful trade reloads the order and marks the data changed.
	 */
	private void go2Pay() {
		TradeInfo tradeInfo = new TradeInfo();
		tradeInfo.setapp_pkgname(mContext.getPackageName());
		tradeInfo.setout_trade_no(orderInfo.getPaymentId());
		// DateFormat.format accepts a Number as epoch milliseconds, so the numeric creation time
		// is formatted directly.
		tradeInfo.setorder_time(orderDateFormat.format(orderInfo.getCreateTime()));		
		tradeInfo.setproduct_name(orderInfo.getItems().get(0).getGoodsName());
		tradeInfo.setproduct_desc(new StringBuilder(getString(R.string.app_name)).append(orderInfo.getPaymentId()).toString());
		// 金额单位：分
		tradeInfo.settotal_amount((int) Math.round(orderInfo.getPaymentPrice().doubleValue() * 100.0));
		tradeInfo.setnotify_url(URLUtils.PAYMENT_NOTIFY_URL);
		tradeInfo.setmerchant_code("YOUR_MERCHANT_CODE");
		tradeInfo.settime_expire(String.valueOf(1440));
		UserManager userManager = UserManager.getInstance();
		userManager.getLoginPayTask().userPay(new IPayListener() {
			
			@Override
			public void onTradeSuccess() {
				requestData();
				dataChanged = true;
			}
			
			@Override
			public void onTradeFail(String reason) {
				MyToast.makePrompt(OrderDetailActivity.this, reason).show();
			}

			@Override
			public void onQRCodeSuccess(String arg0) {
				GameLog.d("onQRCodeSuccess" + arg0);
			}

			@Override
			public void onQRCodeFail(String arg0) {
				GameLog.d("onQRCodeFail" + arg0);
			}
		}, tradeInfo, userManager.getUserInfo());
	}
	
	/**
	 * Shared by all three buttons. Gaining focus moves the frame there, and losing focus hides it
	 * unless the window's current focus is still one of the buttons.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				enterFocus(v);
			}else{
				View focus = getCurrentFocus();
				if(focus != null){
					// 焦点仍在按钮之间切换时保留焦点框
					if(focus == detailButton1 || focus == detailButton2 || focus == detailButton3){
						
					}else{
						focusView.setVisibility(View.INVISIBLE);
					}
				}else{
					focusView.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
	
	/**
	 * The scroll area always hides the frame when it loses focus, so the next button gains the
	 * frame by direct placement rather than animation.
	 */
	private View.OnFocusChangeListener scrollFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				enterFocus(v);
			}else{
				focusView.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Unboxing the tag assumes updateButton has set one on this button; a button clicked
			// with no tag throws here.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case TAG_CLOSE_ORDER:
				showCloseOrderDialog();
				break;
			case TAG_CONFIRM_ORDER:
				confirmOrder();
				break;
			case TAG_REFUND_ORDER:
				showRefundOrderDialog(getString(R.string.refund_confirm));
				break;
			case TAG_PAY_ORDER:
				confirmPayStatus();
				break;
			case TAG_BUY_AGAIN:
				Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
				intent.putExtra("id", 
						orderInfo.getItems().get(0).getGoodsNo());
				startActivity(intent);
				break;
			case TAG_VIEW_PASSWORD:
				try {
				// 末尾16位为解密密钥，其余为密文
				String virtualKey = orderInfo.getItems().get(0).getVirtualKey().get(0).getGoodsKey();
				String keyStr = virtualKey.substring(virtualKey.length() - 16, virtualKey.length());
				// replace removes every occurrence of those 16 characters, not only the trailing
				// copy.
				virtualKey = virtualKey.replace(keyStr, "");
				if(null == passWdDialog){
					passWdDialog = new VirtualGoodPasswordDialog(OrderDetailActivity.this);
				}
				AESUtil mAESUtil = new AESUtil();
				mAESUtil.setKeyStr(keyStr);
				String decode = mAESUtil.decode(virtualKey);
				passWdDialog.setData(decode);
				passWdDialog.show();
				} catch (Exception e) {
					MyToast.makePrompt(OrderDetailActivity.this, R.string.good_password_error_info).show();
				}

				break;
			case TAG_FINISH:
				// Goes through the overridden finish, so a change made earlier in this visit is
				// still reported to the caller.
				finish();
				break;
			case TAG_RETURN_ADDRESS:
				returnAddress();
				break;
			case TAG_INPUT_EXPRESS:
				inputExpress();
				break;
			case TAG_RETURN_ORDER:
				showRefundOrderDialog(getString(R.string.return_confirm));
				break;
			default:
				break;
			}
		}
	};
}
