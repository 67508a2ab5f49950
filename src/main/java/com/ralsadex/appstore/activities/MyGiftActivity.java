/*
 * Shows the signed-in user's gifts as pages in a ViewPager. onCreate hides every view and starts a
 * background request that posts the user's token and device type. The worker thread stores the
 * parsed list in myGiftList, then posts a message to mHandler, which builds the adapter on the
 * main thread or shows a prompt. After that, the page label, arrows and D-pad keys follow
 * pageSize, which comes from the adapter.
 */
package com.ralsadex.appstore.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.adapter.GiftPagerAdapter;
import com.ralsadex.appstore.bean.NewPlayerWinningResult;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.HTTPUtils;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.QrUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyGiftActivity extends BaseActivity {
	private ViewPager viewPager;
	private List<NewPlayerWinningResult> myGiftList;
	private TextView pageNumberView;
	private TextView giftCollectionPromptView;
	private GiftPagerAdapter adapter;
	private ImageView leftArrowView;
	private ImageView rightArrowView;
	private TextView noDataPromptView;
	private int pageSize; 

	private static final int MESSAGE_NOT_LOGIN = 1;
	private static final int MESSAGE_REQUEST_SUCESS = 2;

	/**
	 * Handles both outcomes of requestGiftData on the main thread; myGiftList is written by the
	 * worker before it sends the message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_NOT_LOGIN:
				MyToast.makePrompt(MyGiftActivity.this,
						R.string.not_login_or_login_other_place).show();
				break;
			case MESSAGE_REQUEST_SUCESS:
				// MESSAGE_REQUEST_SUCESS is also sent after failures, with myGiftList still null,
				// so those cases end here and show the no-data prompt.
				if (myGiftList == null || myGiftList.isEmpty()) {
					noDataPromptView.setVisibility(View.VISIBLE);
					giftCollectionPromptView.setVisibility(View.INVISIBLE);
					return;
				} else {
					viewPager.setVisibility(View.VISIBLE);
					adapter = new GiftPagerAdapter(MyGiftActivity.this);
					adapter.setData(myGiftList);
					// pageSize comes from the adapter, not the list, so it counts pages, e.g. 1 of
					// 3 for a three-page adapter.
					pageSize = adapter.getCount();
					if (pageSize <= 0) {
						pageNumberView.setVisibility(View.INVISIBLE);
					} else {
						pageNumberView.setVisibility(View.VISIBLE);
						pageNumberView.setText(String.format(
								getString(R.string.page_number), 1, pageSize));
					}
					giftCollectionPromptView.setVisibility(View.VISIBLE);
					viewPager.setAdapter(adapter);
					viewPager.setCurrentItem(0);
					// The left arrow stays hidden on page 0; the right one appears only when a
					// second page exists.
					if (pageSize > 1) {
						rightArrowView.setVisibility(View.VISIBLE);
					}
				}
				break;

			default:
				break;
			}

		};
	};

	private Bitmap qrCodeBitmap;

	/**
	 * Returns qrCodeBitmap when set; while it is null, a new QR bitmap is generated on each call
	 * and is not kept.
	 */
	public Bitmap getQrBitmap(){
		if(qrCodeBitmap== null) {
			return QrUtils
					.createQrCode("http://wechat-account.example/r/gift");
		}
		return qrCodeBitmap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygift);

		leftArrowView = (ImageView) findViewById(R.id.left_arrow);
		rightArrowView = (ImageView) findViewById(R.id.right_arrow);
		noDataPromptView = (TextView) findViewById(R.id.no_gift_prompt);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageNumberView = (TextView) findViewById(R.id.page_number);
		giftCollectionPromptView = (TextView) findViewById(R.id.gift_collection_prompt);
		giftCollectionPromptView.setVisibility(View.INVISIBLE);
		leftArrowView.setVisibility(View.INVISIBLE);
		rightArrowView.setVisibility(View.INVISIBLE);
		noDataPromptView.setVisibility(View.INVISIBLE);
		viewPager.setVisibility(View.INVISIBLE);
		requestGiftData();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Shows position + 1, so position 2 with pageSize 3 reads page 3 of 3, with the
				// left arrow visible and the right one hidden.
				pageNumberView.setText(String.format(
						getString(R.string.page_number), position + 1, pageSize));
				if(pageSize>0) {
					if (position > 0) {
						leftArrowView.setVisibility(View.VISIBLE);
					} else {
						leftArrowView.setVisibility(View.INVISIBLE);
					}
					if (position == pageSize - 1) {
						rightArrowView.setVisibility(View.INVISIBLE);
					} else {
						rightArrowView.setVisibility(View.VISIBLE);
					}
				}else {
					leftArrowView.setVisibility(View.INVISIBLE);
					rightArrowView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Consumes right and left presses while another page lies that way; at either edge, or
			// with no pages, the key goes to the base activity.
			if (viewPager.getCurrentItem() < pageSize - 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			}else {
				flag = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: 
			
			if (viewPager.getCurrentItem() > 0) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
			}else {
				flag = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	private void requestGiftData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the main thread because it does a blocking HTTP post; all UI work
					// is handed to mHandler.
					JSONObject reqJsonObject = new JSONObject().put("t2accesstoken", UserManager.getInstance().getToken())
							.put("deviceinfo", new JSONObject().put("devicetype", DeviceUtils.getDeviceType()));
					final String jsonStr = HTTPUtils.httpPostString(URLUtils.REQUEST_MYGIFT_URL, reqJsonObject.toString(),
							MyGiftActivity.this);
					if (StringUtils.isNotEmpty(jsonStr)) {
						try {
							String errorCode = new JSONObject(jsonStr)
									.getString("errcode");
							// Only errcode "0" parses the result array; "102002" leads to the
							// login toast, and any other code posts nothing, leaving every view
							// hidden.
							if (errorCode.equals("0")) {
								JSONArray resultObj = new JSONObject(jsonStr)
										.getJSONArray("result");
								myGiftList = JSONParser
										.parseNewPlayerWinningResultList(resultObj
												.toString());
								mHandler.sendEmptyMessage(MESSAGE_REQUEST_SUCESS);
							} else if (errorCode.equals("102002")) {
								mHandler.sendEmptyMessage(MESSAGE_NOT_LOGIN);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Parse errors, an empty response and request errors all post the
							// success message, so the screen still leaves its blank state.
							mHandler.sendEmptyMessage(MESSAGE_REQUEST_SUCESS);
						}
					} else {
						mHandler.sendEmptyMessage(MESSAGE_REQUEST_SUCESS);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(MESSAGE_REQUEST_SUCESS);
				}
			}
		}).start();
	}
}
