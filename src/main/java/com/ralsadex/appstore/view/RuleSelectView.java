/*
 * A RelativeLayout that lets the user pick one value per product rule plus a quantity, shows the
 * matching unit price and stock, and starts an order. setRuleView adds one WheelView per rule and
 * seeds ruleStr with one "index_<rule>_<position>" key per rule. setAmountView appends the
 * quantity picker and reads maxInventory, which only setRuleView fills. Each wheel change rewrites
 * a key and calls updateInventoryAndPrice, which picks mCurrentRule by matching ruleStr against
 * each relation's proMap keys. Confirm ensures a login, then requestDealPrice queries the server
 * and go2ShowView passes an OrderInfo to the hosting OrderProcessActivity, which the context is
 * cast to throughout.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.OrderProcessActivity;
import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProduceSalesInfo;
import com.ralsadex.appstore.bean.ApiProductRule;
import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.bean.StrategyInfoApi;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RuleSelectView extends RelativeLayout {
	private TextView mOrderName;
	private Context mContext;
	private FocusImageView mFocus;
	private TextView mOrderPrice;
	private Button mOrderConfirm;
	private FocusAnim mFocusAnim;
	private LinearLayout mRuleContainer;

	private List<ApiProductRule> ruleList;
	private List<ApiProductRuleRel> ruleRelList;
	private AddAndSubView mAddAndSubView;
	private ApiProduce mProduce;
	/**
	 * Quantity to order, set from the quantity picker's listener and forced to 0 whenever the
	 * selected rule has no stock or no rule matches.
	 */
	private int mCurrentNum = 1;
	/**
	 * Rule relation sent with the order; null when the wheel selection matches no relation, which
	 * makes requestDealPrice return without sending anything.
	 */
	private ApiProductRuleRel mCurrentRule;
	/**
	 * Largest inventory over all rule relations, used only to size the quantity text when the
	 * product has rules.
	 */
	private int maxInventory;
	private int ruleInventory;
	private GameUserInfo mGameUserInfo;
	/**
	 * When false, a successful login also makes the activity load the address list ahead of time.
	 */
	private boolean isVirtual;

	public RuleSelectView(Context context) {
		this(context, null);
	}

	public RuleSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RuleSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.order_rule_select, this);
		mOrderName = (TextView) findViewById(R.id.order_goods_name);
		mOrderName.setSelected(true);
		mRuleContainer = (LinearLayout) findViewById(R.id.order_rule_container);
		mOrderPrice = (TextView) findViewById(R.id.order_goods_price);
		mOrderConfirm = (Button) findViewById(R.id.order_confirm);
		mFocus = (FocusImageView) findViewById(R.id.order_focus);
		mFocusAnim = new FocusAnim(mFocus, mContext, false);
		mFocusAnim.setDuration(0);

		mOrderConfirm.setOnClickListener(clickListener);
		mOrderConfirm.setOnFocusChangeListener(focusChangeListener);
	}

	/**
	 * Adds the quantity picker below any rule wheels. With rules, stock, count and price come
	 * later from updateInventoryAndPrice. Without rules, they come from the product's sales info
	 * and base price here.
	 */
	public void setAmountView(ApiProduce apiProduce, boolean hasRule,
			boolean isVirtual) {
		mProduce = apiProduce;
		this.isVirtual = isVirtual;
		if (mProduce != null) {
			mAddAndSubView = new AddAndSubView(mContext);
			// Wheels take ids 100 + rule index, so this id stays distinct from them while there
			// are fewer than 100 rules.
			mAddAndSubView.setId(200);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (hasRule) {
				lp.topMargin = 45;
				mAddAndSubView.setTextWidth(maxInventory);
			} else {
				ApiProduceSalesInfo salesInfo = mProduce.getSalesInfo();
				if (salesInfo != null) {
					int inventory = salesInfo.getInventory();
					mAddAndSubView.setTextWidth(inventory);
					mAddAndSubView.setInventory(inventory);
					// Zero stock starts the picker at 0 so nothing can be ordered; any other stock
					// starts it at 1.
					if (inventory == 0) {
						mAddAndSubView.updateCurrentNumber(0);
					} else {
						mAddAndSubView.updateCurrentNumber(1);
					}
				}
				mOrderPrice.setText(String.format(
						mContext.getString(R.string.order_unit_price),
						mProduce.getBaseInfo().getSellPrice()));
				// Products without rules get a stand-alone relation with a null id, which
				// requestDealPrice sends as an empty ruleId.
				mCurrentRule = new ApiProductRuleRel();
				mCurrentRule.setId(null);
				if (salesInfo != null) {
					mCurrentRule.setInventory(salesInfo.getInventory());
				}
				mCurrentRule.setRulePrice(mProduce.getBaseInfo().getSellPrice());

			}
			mAddAndSubView.setOnNumberSelectedListener(numberSelectedListener);
			mAddAndSubView.setLayoutParams(lp);
			mRuleContainer.addView(mAddAndSubView);
			
			// Deferred until the picker is attached. updateInventoryAndPrice does nothing when
			// ruleRelList is null or empty, so a product without rules keeps the price set above.
			mAddAndSubView.post(new Runnable() {
				
				@Override
				public void run() {
					mOrderName.setText(mProduce.getBaseInfo().getTitle());
					updateInventoryAndPrice();
				}
			});
		}
	}

	/**
	 * Stores the relations, computes maxInventory and adds one wheel per rule whose values are
	 * non-null. For inventories 3, 0, 7 maxInventory becomes 7; with an empty or null list it
	 * keeps its previous value.
	 */
	public void setRuleView(List<ApiProductRule> ruleList,
			List<ApiProductRuleRel> ruleRelList) {
		this.ruleRelList = ruleRelList;
		if (ruleRelList != null && !ruleRelList.isEmpty()) {
			int max = 0;
			for (int i = 0; i < ruleRelList.size(); i++) {
				ApiProductRuleRel apiProductRuleRel = ruleRelList.get(i);
				int inventory = apiProductRuleRel.getInventory();
				if (inventory >= max) {
					max = inventory;
				}
			}
			maxInventory = max;
		}
		this.ruleList = ruleList;
		// One key slot per rule, even for rules without values. A rule without a wheel keeps its
		// initial position-0 key because no wheel can change it.
		ruleStr = ruleList != null ? new String[ruleList.size()] : null;
		if (ruleList != null && !ruleList.isEmpty()) {
			for (int i = 0; i < ruleList.size(); i++) {
				// Position 0 is the first value of each wheel, so rule 1 starts as "index_1_0".
				ruleStr[i] = "index_" + i + "_" + 0;
				ApiProductRule apiProductRule = ruleList.get(i);
				if (apiProductRule != null) {
					String[] values = apiProductRule.getValues();
					if (values != null) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						WheelView wheelView = new WheelView(mContext);
						wheelView.setId(100 + i);
						wheelView
								.setOnWheelItemSelectedListener(wheelItemSelectedListener);
						wheelView.setItems(values);
						// Only wheels after the first get a top gap; the first one sits at the top
						// of the container.
						if (i > 0) {
							lp.topMargin = 45;
						}
						wheelView.setLayoutParams(lp);
						mRuleContainer.addView(wheelView);
					}
				}
			}
		}
	}

	private String[] ruleStr = null;

	private WheelView.OnWheelItemSelectedListener wheelItemSelectedListener = new WheelView.OnWheelItemSelectedListener() {

		// The first argument is used as the rule index into ruleStr. Moving rule 0 to its third
		// value stores "index_0_2", then the price and stock are recomputed.
		@Override
		public void onWheelItemSelected(int rule, View view, int position) {
			if (ruleStr != null) {
				ruleStr[rule] = "index_" + rule + "_" + position;
			} else {
				return;
			}
			updateInventoryAndPrice();
		}
	};
	private AddAndSubView.OnNumberSelectedListener numberSelectedListener = new AddAndSubView.OnNumberSelectedListener() {

		@Override
		public void onNumberSelected(int position) {
			mCurrentNum = position;
		}
	};
	/**
	 * If no user is logged in, it logs in first and asks for the deal price only after the login
	 * succeeds; otherwise it asks at once.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			UserManager userManager = UserManager.getInstance();
			mGameUserInfo = userManager.getGameUserInfo();
			if (mGameUserInfo == null) {
				userManager.login(mContext, new UserManager.LoginCallback() {

					@Override
					public void onLoginSuccessed(GameUserInfo gameUserInfo) {
						if (!isVirtual) {
							((OrderProcessActivity) mContext).initAddress();//提前获取地址列表
						}
						requestDealPrice();
					}

					@Override
					public void onLoginFailed(String reason) {
						if (!TextUtils.isEmpty(reason)) {
							MyToast.makePrompt(mContext, reason).show();
						}
					}

					@Override
					public void onError() {
					}
				});
			} else {
				requestDealPrice();
			}
		}
	};

	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// FocusAnim moves the focus frame onto the confirm button; losing focus only hides the
			// frame.
			if (hasFocus) {// 获取焦点
				mFocusAnim.enterFocus(v);
			} else {// 失去焦点
				mFocus.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Asks the server for the deal price of the current product, rule and quantity. The query
	 * carries productId, token, ruleId and num. A null mCurrentRule ends the method before the
	 * loading dialog is shown.
	 */
	private void requestDealPrice() {
		RequestParams requestParams = new RequestParams(
				URLUtils.MALL_DEAL_PRICE);
		requestParams.addQueryStringParameter("productId", mProduce.getId());
		requestParams.addQueryStringParameter("token", UserManager
				.getInstance().getToken());
		if (mCurrentRule == null) {
			return;
		}
		String ruleId = mCurrentRule.getId();
		if (ruleId == null) {
			ruleId = "";
		}
		requestParams.addQueryStringParameter("ruleId", ruleId);
		requestParams.addQueryStringParameter("num", mCurrentNum + "");
		((OrderProcessActivity) mContext).showLoadingDialog();
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				GameLog.d("andy-trace", "requestDealPrice##" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject mainObj = new JSONObject(result);
						// The errcode string is mapped to a status. On success, the "result" array
						// is parsed into strategy entries that go with the order.
						String errorCode = mainObj.getString("errcode");
						int status = ErrorCodeUtil.getErrorCode(errorCode);
						switch (status) {
						case ErrorCodeUtil.SUCCESS_CODE:
							JSONArray resutleArray = mainObj
									.getJSONArray("result");
							List<StrategyInfoApi> strategyList = JSONParser
									.parseStrategyInfoApiList(resutleArray
											.toString());
							go2ShowView(strategyList);
							break;
						// An expired or bad token starts a new login, and its success handler
						// repeats this request.
						case ErrorCodeUtil.TOKEN_ERROR_CODE:
							((OrderProcessActivity) mContext)
									.dismissLoadingDialog();
							go2Login();
							break;
						// This case shows the server's own "description" text; other unhandled
						// codes show a generic message.
						case ErrorCodeUtil.UNKNOW_ERROR:
							((OrderProcessActivity) mContext)
									.dismissLoadingDialog();
							MyToast.makePrompt(mContext,
									mainObj.getString("description")).show();
							break;
						default:
							((OrderProcessActivity) mContext)
									.dismissLoadingDialog();
							MyToast.makePrompt(mContext,
									mContext.getString(R.string.order_tip24)).show();
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						((OrderProcessActivity) mContext).dismissLoadingDialog();
						MyToast.makePrompt(mContext,
								mContext.getString(R.string.order_tip24)).show();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				((OrderProcessActivity) mContext).dismissLoadingDialog();
				MyToast.makePrompt(mContext,
						mContext.getString(R.string.order_tip24)).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// log only the base url, the query holds the user token
				GameLog.d("andy-trace", requestParams.getUri());
			}
		});
	}

	/**
	 * Same login flow as the confirm click. On success it loads addresses for physical goods and
	 * repeats the deal-price request.
	 */
	protected void go2Login() {
		UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {

			@Override
			public void onLoginSuccessed(GameUserInfo gameUserInfo) {
				if (!isVirtual) {
					((OrderProcessActivity) mContext).initAddress();//提前获取地址列表
				}
				requestDealPrice();
			}

			@Override
			public void onLoginFailed(String reason) {
				if (!TextUtils.isEmpty(reason)) {
					MyToast.makePrompt(mContext, reason).show();
				}
			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * Switches the activity to page 1 and hands it the chosen rule, quantity and strategies before
	 * closing the loading dialog.
	 */
	protected void go2ShowView(List<StrategyInfoApi> strategyList) {
		((OrderProcessActivity) mContext).setCurrentItem(1);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setRuleRel(mCurrentRule);
		orderInfo.setNumber(mCurrentNum);
		orderInfo.setStrategyList(strategyList);
		((OrderProcessActivity) mContext).setOrderInfo(orderInfo);
		((OrderProcessActivity) mContext).dismissLoadingDialog();
	}

	/**
	 * Focuses the container's first child: the first wheel when setRuleView ran first, otherwise
	 * the quantity picker.
	 */
	public void resetFocus() {
		View childView = mRuleContainer.getChildAt(0);
		if (childView != null) {
			childView.requestFocus();
		}
	}

	/**
	 * Finds the relation whose proMap keys, in iteration order, contain every ruleStr entry in
	 * sequence. Keys that differ from the next expected entry are skipped, and reaching
	 * ruleStr.length means a match. For example, ruleStr ["index_0_1","index_1_0"] matches keys
	 * iterated as "index_0_1","index_1_0". A match sets the price, stock, confirm state and
	 * mCurrentRule; no match clears them.
	 */
	private void updateInventoryAndPrice() {
		if (ruleRelList != null && !ruleRelList.isEmpty()) {
			for (int i = 0; i < ruleRelList.size(); i++) {
				ApiProductRuleRel apiProductRuleRel = ruleRelList.get(i);
				Map<String, String> proMap = apiProductRuleRel.getProMap();
				if (ruleStr != null && proMap != null && !proMap.isEmpty()) {
					Set<String> keySet = proMap.keySet();
					int count = 0;
					for (String string : keySet) {
						String ruletext = ruleStr[count];
						// A null key leaves every displayed value and the current rule unchanged.
						if (ruletext == null) {
							return;
						} else if (ruletext.equals(string)) {
							count++;
							if (count == ruleStr.length) {
								ruleInventory = apiProductRuleRel
										.getInventory();
								if (mAddAndSubView != null) {
									// Zero stock disables confirm, shows the order_tip25 text on
									// it and pins the quantity at 0.
									if (ruleInventory == 0) {
										mCurrentNum = 0;
										mOrderConfirm.setEnabled(false);
										mOrderConfirm.setText(mContext
												.getString(R.string.order_tip25));
										mAddAndSubView.setInventory(0);
										mAddAndSubView.updateCurrentNumber(0);
									} else {
										mAddAndSubView
												.setInventory(ruleInventory);
										mOrderConfirm.setEnabled(true);
										mOrderConfirm.setText(mContext
												.getString(R.string.order_confirm));
										// Keeps the quantity within 1..stock: 0 becomes 1, and 8
										// with stock 5 becomes 5.
										if (mCurrentNum <= 0) {
											mAddAndSubView
													.updateCurrentNumber(1);
										} else if (mCurrentNum > ruleInventory) {
											mAddAndSubView
													.updateCurrentNumber(ruleInventory);
										}
									}
								}
								mOrderPrice.setText(String.format(
										mContext.getString(
												R.string.order_unit_price),
										apiProductRuleRel.getRulePrice()));
								mCurrentRule = apiProductRuleRel;
								return;
							}
						}
					}
				}
			}
			// No relation matched, so confirm is disabled and the quantity and price are cleared;
			// a click could not send a request anyway, with mCurrentRule null.
			mCurrentRule = null;
			mOrderPrice.setText("");
			mOrderConfirm.setEnabled(false);
			if (mAddAndSubView != null) {
				mCurrentNum = 0;
				mAddAndSubView.setInventory(0);
				mAddAndSubView.updateCurrentNumber(0);
			}
		}
	}

	/**
	 * Uses the same key matching as updateInventoryAndPrice, but only updates the price, the
	 * current rule and the picker's stock limit. It leaves the quantity and the confirm button as
	 * they are, and changes nothing when no relation matches.
	 */
	private void updatePrice() {
		if (ruleRelList != null && !ruleRelList.isEmpty()) {
			for (int i = 0; i < ruleRelList.size(); i++) {
				ApiProductRuleRel apiProductRuleRel = ruleRelList.get(i);
				Map<String, String> proMap = apiProductRuleRel.getProMap();
				if (proMap != null && !proMap.isEmpty()) {
					Set<String> keySet = proMap.keySet();
					int count = 0;
					for (String string : keySet) {
						String ruletext = ruleStr[count];
						if (ruletext == null) {
							return;
						} else if (ruletext.equals(string)) {
							count++;
							if (count == ruleStr.length) {
								mOrderPrice.setText(String.format(
										mContext.getString(
												R.string.order_unit_price),
										apiProductRuleRel.getRulePrice()));
								mCurrentRule = apiProductRuleRel;
								if (mAddAndSubView != null) {
									mAddAndSubView.setInventory(apiProductRuleRel.getInventory());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

}
