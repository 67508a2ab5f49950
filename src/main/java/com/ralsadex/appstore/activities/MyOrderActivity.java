/*
 * Shows the signed-in user's orders in a list, fetched in one request and fetched again whenever a
 * detail screen returns a positive result code. onCreate wires up the adapter and listeners, then
 * calls requestData. Its callback replaces the shared orderList and notifies the adapter, which
 * reads that list for every row. Selecting a row moves a single focus frame over it, either by
 * placing it directly on first use or by animating its translation from where it is. An expired
 * token triggers a login and, on success, the same request again.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.bean.SimpleGoodBean;
import com.ralsadex.appstore.bean.SimpleOrderBean;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.OrderUtil;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyOrderActivity extends BaseActivity {

	private ListView contentListView;
	private OrderAdapter adapter;
	private FocusImageView focusView;
	/**
	 * Formats each row's createTime as year.month.day; one instance is shared by every Holder.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Null until the first successful response and replaced wholesale on each reload; both the
	 * adapter and the click listener index into it by row position.
	 */
	private List<SimpleOrderBean> orderList;
	private static final int ANIM_DURANTION = 200;
	/**
	 * Pixels the focus frame extends past each side of the selected row, so it is subtracted from
	 * the row position and added twice to each dimension.
	 */
	private static final int FOCUS_OFFSET = 24;
	private View noDataView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		// Only warns; the request below still runs, and its onError or onFinished closes the
		// loading dialog.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			MyToast.makePrompt(this, R.string.network_disconnect).show();
		}
		// The 0 start values are placeholders; enterFocus sets real from/to values before each
		// slide, reusing these holders and transAnimator.
		transY = PropertyValuesHolder.ofFloat("translationY", 0);
		transX = PropertyValuesHolder.ofFloat("translationX", 0);
		transAnimator = new ObjectAnimator();
		transAnimator.setDuration(ANIM_DURANTION);
		
		contentListView = (ListView) findViewById(R.id.order_list);
		focusView = (FocusImageView) findViewById(R.id.focus_view);
		noDataView = findViewById(R.id.record_no_data);
		// Stays hidden until a successful response yields no orders.
		noDataView.setVisibility(View.GONE);
		adapter = new OrderAdapter();
		contentListView.setAdapter(adapter);
		
		requestData();
		
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyOrderActivity.this,OrderDetailActivity.class);
				// Row position equals the orderList index because the adapter returns items in
				// list order; request code 1 is not checked in onActivityResult, which looks only
				// at resultCode.
				intent.putExtra("orderNo", orderList.get(position).getOrderNo());
				startActivityForResult(intent, 1);
			}
		});
		contentListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				enterFocus(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				focusView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any positive result code reloads the list; RESULT_OK is -1 and RESULT_CANCELED is 0, so
		// neither of those triggers a reload.
		if(resultCode > 0){
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Ends any running slide first, so the frame jumps to that slide's end value before the new
	 * target is computed. Frame size is the row size plus FOCUS_OFFSET per side: a 600x80 row at
	 * (100, 200) gives a 648x128 frame placed at (76, 176).
	 */
	protected void enterFocus(View view) {
		if (mAnimator != null) {
			mAnimator.end();
		}
		int w = view.getWidth();
		int h = view.getHeight();
		// A row that has not been laid out yet reports 0x0, so it is measured without constraints
		// to get a usable size.
		if ((w == 0) && (h == 0)) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			w = view.getMeasuredWidth();
			h = view.getMeasuredHeight();
		}
		w += FOCUS_OFFSET * 2;
		h += FOCUS_OFFSET * 2;
		int[] position = new int[2];
		view.getLocationInWindow(position);
		final int x = position[0];
		final float y = position[1];
		// On the first selection, or after onNothingSelected hid the frame, it is placed and sized
		// at once. Later selections only animate its position over ANIM_DURANTION ms; setViewWH is
		// not called on that path.
		if (focusView.getVisibility() == View.INVISIBLE) {
			focusView.setVisibility(View.VISIBLE);
			focusView.setTranslationX(x - FOCUS_OFFSET);
			focusView.setTranslationY(y - FOCUS_OFFSET);
			setViewWH(focusView, w, h);
			focusView.bringToFront();
		} else {
			focusView.bringToFront();
			mAnimator = new AnimatorSet();
			transAnimator.setTarget(focusView);
			mAnimator.play(transAnimator);
			transX.setFloatValues(focusView.getTranslationX(), x
					- FOCUS_OFFSET);
			transY.setFloatValues(focusView.getTranslationY(), y
					- FOCUS_OFFSET);
			transAnimator.setValues(transX, transY);
			mAnimator.start();
		}
	}
	
	/**
	 * The cast requires the frame's layout params to be RelativeLayout params; setLayoutParams is
	 * skipped when the size already matches, avoiding a relayout.
	 */
	private void setViewWH(View v, int w, int h) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		if ((lp.width == w) && (lp.height == h)) {
			return;
		}
		lp.width = w;
		lp.height = h;
		v.setLayoutParams(lp);
	}
	
	private PropertyValuesHolder transX;
	private PropertyValuesHolder transY;
	private ObjectAnimator transAnimator;
	private AnimatorSet mAnimator;
	

	private class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			// Reports zero rows before the first successful load.
			return orderList == null ? 0 : orderList.size();
		}

		@Override
		public SimpleOrderBean getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the listeners here rely on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// New rows are inflated and their view lookups cached in a Holder stored as the tag;
			// recycled rows reuse that Holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyOrderActivity.this).inflate(
						R.layout.order_record_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.setData(getItem(position));
			return convertView;
		}

		class Holder {
			private TextView dateView;
			private TextView commodityNameView;
			private TextView statusView;
			private TextView moneyView;

			public Holder(View convertView) {
				dateView = (TextView) convertView.findViewById(R.id.order_item_date);
				commodityNameView = (TextView) convertView
						.findViewById(R.id.order_item_name);
				statusView = (TextView) convertView
						.findViewById(R.id.order_item_status);
				moneyView = (TextView) convertView
						.findViewById(R.id.order_item_money);
			}

			public void setData(SimpleOrderBean data) {
				dateView.setText(dateFormat.format(new Date(data.getCreateTime())));
				// Only the first goods item's name is shown for an order.
				SimpleGoodBean firstGood = data.getItems().get(0);
				commodityNameView.setText(firstGood.getGoodsName());
				statusView.setText(OrderUtil.convertStatus(data.getStatus()));
				// The payment price is appended to a fixed prefix character as-is, without number
				// formatting.
				moneyView.setText("\uffe5" + data.getPaymentPrice());
			}
		}

	}
	
	/**
	 * Asks for page 1 with a page size of 1000, so the history comes back in one call; the loading
	 * dialog opened here is closed in onFinished, onError or onCancelled.
	 */
	private void requestData() {
		showLoadingDialog();
		RequestParams params = new RequestParams(URLUtils.REQUEST_ORDER_LIST_URL);
		params.addQueryStringParameter("token", UserManager.getInstance().getToken());
		params.addQueryStringParameter("pageSize", "1000");
		params.addQueryStringParameter("pageNum", "1");
		params.addQueryStringParameter("projectCode", "tgame");
		// log only the endpoint, the full params carry the user token
		GameLog.i("dev-trace", URLUtils.REQUEST_ORDER_LIST_URL);
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				GameLog.d("requestData==" + result);
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject mainObj = new JSONObject(result);
						// errcode is mapped through ErrorCodeUtil; results other than success and
						// token error fall through the switch with no visible change.
						String errorCode = mainObj.getString("errcode");
						int resultCode = ErrorCodeUtil.getErrorCode(errorCode);
						switch (resultCode) {
							case ErrorCodeUtil.SUCCESS_CODE:
								JSONArray listContent = mainObj.getJSONObject("result").getJSONArray("result");
								orderList = JSONParser.parseSimpleOrderBeanList(listContent.toString());
								// Both branches refresh the adapter and differ only in the
								// empty-state view, so a null parse result shows zero rows plus
								// the placeholder.
								if(orderList == null || orderList.isEmpty()){
									adapter.notifyDataSetChanged();
									noDataView.setVisibility(View.VISIBLE);
								} else {
									adapter.notifyDataSetChanged();
									noDataView.setVisibility(View.GONE);
								}
								break;
							case ErrorCodeUtil.TOKEN_ERROR_CODE:
								// token expired, log in again and retry
								UserManager.getInstance().login(MyOrderActivity.this, new UserManager.LoginCallback() {
									
									@Override
									public void onLoginSuccessed(GameUserInfo userInfo) {
										// Retries by calling requestData again, which reopens the
										// loading dialog and resends the same parameters.
										requestData();
									}
									
									@Override
									public void onLoginFailed(String reason) {
										// The prompt is posted with runOnUiThread, so this
										// callback may arrive on any thread.
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												MyToast.makePrompt(MyOrderActivity.this, "登录失败").show();
											}
										});
									}
									
									@Override
									public void onError() {
										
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
				dismissLoadingDialog();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				// Runs after success as well as error, so the dialog opened in requestData is
				// closed even when onSuccess shows nothing.
				dismissLoadingDialog();
			}
		});
	}
}
