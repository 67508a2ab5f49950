/*
 * Runs a lucky-wheel draw screen for a logged-in user. On create, a worker thread fetches the
 * wheel game and posts the outcome to mHandler, which starts the winner carousel, loads the wheel
 * image and refreshes score and remaining chances. Drawing is allowed only after the wheel image
 * has loaded and set init. A click first starts the lottery request on another thread and an
 * accelerating spin. The animation listener keeps adding linear 500 ms spins until the worker
 * stores gameAwardResult, then runs one decelerating spin by offsetDegree and posts the result
 * dialog. startDegree, gameAwardResult and offsetDegree are shared between the listener, the
 * handler and the worker threads.
 */
package com.ralsadex.appstore.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.bean.DummyWinningResult;
import com.ralsadex.appstore.bean.NewBigWheelGame;
import com.ralsadex.appstore.bean.NewSimpleBigWheelGameAward;
import com.ralsadex.appstore.bean.SimpleBigWheelGameAward;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.utils.AnimUtil;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.HTTPUtils;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.NoEnoughPointsDialog;
import com.ralsadex.appstore.view.NoneDialog;
import com.ralsadex.appstore.view.RealGiftsDialog;
import com.ralsadex.appstore.view.VirtualGiftsDialog;
import com.ralsadex.appstore.view.WinPointsDialog;
import com.ralsadex.appstore.widget.AutoTextView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 幸运大转盘界面
 */
public class LuckyTurntableActivity extends BaseActivity {
	private static final String TAG = LuckyTurntableActivity.class.getName();

	/**
	 * Message codes handled by mHandler; the worker threads and the animation listener post them
	 * so that all view changes run on the main thread.
	 */
	private static final int MSG_INIT_FAILED = 0x01;
	private static final int MSG_INIT_FINISHED = 0x02;
	private static final int MSG_NOT_INIT = 0x03;
	private static final int MSG_LOTTERY_SUCCESSED = 0x04;
	private static final int MSG_LOTTERY_ERROR = 0x05;
	private static final int MSG_SHOW_LOTTERY_RESULT = 0x06;
	private static final int MSG_NO_LOTTERY_CHANCE = 0x07;
	private static final int MSG_UPDATE_LOTTERY_INFO = 0x08;
	private static final int MSG_UPDATE_USER_INFO = 0x09;

	/** 摇一次的积分 */
	private static final int LOTTERY_POINT = 20;

	/** 转盘转一圈的速度 */
	private static final long ONE_WHEEL_TIME = 500;

	/** 中奖启动按钮 */
	private ImageButton startLotteryButton;

	/** 转盘中间的图片 */
	private ImageView turntableGiftView;

	/** 剩余抽奖次数 */
	private TextView lotteryTimeView;

	/** 当前积分 */
	private TextView userPointView;

	/** 中奖信息滚动 */
	private AutoTextView lotteryInfoCarouselView;

	/** 借口返回的SimpleBigWheelGameAward对象 */
	private SimpleBigWheelGameAward gameAwardResult;

	/** 返回的NewBigWheelGame对象 */
	private NewBigWheelGame newBigWheelGame;

	/** 当前用户信息 */
	private GameUserInfo gameUserInfo;

	/** 转盘说明 */
	private TextView turntableIntroduceView;

	/** 转盘指针灯 */
	private ImageView turntableLightView;

	/** 初始角度 */
	private int startDegree = 0;

	/** 抽奖结果偏移角度 */
	private int offsetDegree = 0;

	/**
	 * Becomes true only when the wheel background image finishes loading; until then a click shows
	 * the not-initialised prompt instead of drawing.
	 */
	private boolean init = false;

	/**
	 * Server errcode from the latest wheel-info and draw responses; they are updated only when a
	 * non-empty response is parsed.
	 */
	private int lotteryInfoErrorCode = 0;
	private int lotterResultErrorCode = 0;

	/**
	 * Position of the next carousel entry; it wraps to 0 at the end of the dummy winner list.
	 */
	private int index = 0;

	private static final int MESSAGE_DELAY = 5000;
	
	/**
	 * Created on the main thread with no Looper argument, so it binds to the main Looper and every
	 * case may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_INIT_FAILED:
				// 初始化失败
				MyToast.makePrompt(LuckyTurntableActivity.this, R.string.not_login_or_login_other_place).show();
				break;
			case MSG_INIT_FINISHED:
				// 初始化成功
				updateUserView();
				updateTurntableBg();
				updateUserInfo();
				break;
			case MSG_NOT_INIT:
				// 没有初始化
				MyToast.makePrompt(LuckyTurntableActivity.this, R.string.not_init).show();
				break;
			case MSG_LOTTERY_SUCCESSED:
				// Once this is non-null, the next end of a linear spin switches the listener to
				// the final decelerating spin.
				gameAwardResult = (SimpleBigWheelGameAward) msg.obj;
				String id = gameAwardResult.getId();

				// An empty id means no prize, so no slot is looked up.
				if (StringUtils.isNotEmpty(id)) {
					List<NewSimpleBigWheelGameAward> list = newBigWheelGame.getSimplebigwheelgameawardlist();
					int size = list.size();
					int num = 0;
					for (int i = 0; i < size; i++) {
						NewSimpleBigWheelGameAward awardItem = list.get(i);
						if (awardItem.getId().equals(gameAwardResult.getId())) {
							num = i;
							break;
						}
					}

					// Angle that brings slot num to the pointer; integer division is used, so for
					// 8 slots and num 2 this is 360 - 45 * 2 = 270. If no id matches, num stays 0
					// and this gives 360.
					offsetDegree = 360 - 360 / size * num;
					// Subtracts the wheel's current angle, because the rotation is kept after each
					// spin. startDegree is already advanced by the running spin, so after one spin
					// it is 2880, 2880 % 360 = 0, and the offset stays 270.
					offsetDegree = offsetDegree - (startDegree % 360);
					if (offsetDegree < 0) {
						offsetDegree = offsetDegree + 360;
					}
					// Backs off half a slot so the pointer stops mid-slot: 270 - 180 / 8 = 248.
					offsetDegree -= 180 / size;
				} else {
					// 没有中奖
					offsetDegree = 360 * 8;
				}
				break;
			case MSG_LOTTERY_ERROR:
				// arg1 carries the server errcode, or -1 when the request, response or parsing
				// failed; codes not listed show nothing.
				switch (msg.arg1) {
				// 积分不足
				case 101915:
					NoEnoughPointsDialog nepd = new NoEnoughPointsDialog(LuckyTurntableActivity.this);
					nepd.show();
					break;
				// 抽奖未开启
				case 101901:
					MyToast.makePrompt(LuckyTurntableActivity.this, R.string.lottery_unenabled).show();
					break;
				// 没有登录
				case 102002:
					MyToast.makePrompt(LuckyTurntableActivity.this, R.string.not_login_or_login_other_place).show();
					break;
				// 其他错误
				case -1:
					MyToast.makePrompt(LuckyTurntableActivity.this, R.string.request_failed).show();
					break;
				default:
					break;
				}
				break;
			case MSG_SHOW_LOTTERY_RESULT:
				try {
					// Failed draws store an award with no type, so this only re-enables the button
					// and refreshes the user info.
					if (gameAwardResult == null || StringUtils.isEmpty(gameAwardResult.getType())) {
						startLotteryButton.setEnabled(true);
						updateUserInfo();
						break;
					}
					String type = gameAwardResult.getType();
					if (type.equals("MATERIAL")) {
						// 实体奖励
						RealGiftsDialog rgd = new RealGiftsDialog(LuckyTurntableActivity.this);
						rgd.setAwardResult(gameAwardResult);
						rgd.show();
					} else if (type.equals("VIRTUAL_MULTIPLE_USE")) {
						// 虚拟物品
						VirtualGiftsDialog vgd = new VirtualGiftsDialog(LuckyTurntableActivity.this);
						vgd.show();
					} else if (type.equals("NONE")) {
						// 谢谢参与
						NoneDialog nd = new NoneDialog(LuckyTurntableActivity.this);
						nd.setContent(gameAwardResult.getName(),gameAwardResult.getPicurl());
						nd.show();
					} else if (type.equals("COLLECTION_POINT")) {
						// 赢得积分
						WinPointsDialog wpd = new WinPointsDialog(LuckyTurntableActivity.this);
						wpd.setAwardResult(gameAwardResult);
						wpd.show();
					}
					startLotteryButton.setEnabled(true);
				} catch (Exception e) {
				}
				// Refreshes score and remaining chances after every finished draw, shown or not.
				updateUserInfo();
				break;
			case MSG_NO_LOTTERY_CHANCE:
				MyToast.makePrompt(LuckyTurntableActivity.this, R.string.no_enough_points).show();
				break;
			case MSG_UPDATE_LOTTERY_INFO:
				// Delayed carousel messages can still be queued here, so a destroyed activity is
				// skipped.
				if (isDestroyed()) {
					break;
				}
				// Drops any pending tick, so that repeated updateUserView calls (one per user-info
				// refresh) do not start parallel carousel loops.
				mHandler.removeMessages(MSG_UPDATE_LOTTERY_INFO);
				List<DummyWinningResult> dummyWinningResultlist = newBigWheelGame.getDummywinningresultlist();
				if(dummyWinningResultlist != null 
						&& !dummyWinningResultlist.isEmpty()){
					// A single entry is shown once and not rescheduled; return leaves
					// handleMessage directly.
					if(dummyWinningResultlist.size() == 1){
						lotteryInfoCarouselView.setText(getShowText(0));
						return;
					}
					
					lotteryInfoCarouselView.next();
					lotteryInfoCarouselView.setText(getShowText(index));
					index ++;
					// For three entries the order is 0, 1, 2, 0, … with a new entry every
					// MESSAGE_DELAY ms (5 s).
					if(index >= dummyWinningResultlist.size()){
						index = 0;
					}
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOTTERY_INFO,MESSAGE_DELAY);
				}
				break;
			default:
				break;
			// Comes after default but is still matched by its label, because case order does not
			// matter in a switch.
			case MSG_UPDATE_USER_INFO:
				// arg1: 当前积分, arg2: 今天剩余抽奖次数
				gameUserInfo.setScore(msg.arg1);
				userPointView.setText(String.valueOf(msg.arg1));
				lotteryTimeView.setText(String.valueOf(msg.arg2));
				// Restarts the winner carousel, which uses the already loaded newBigWheelGame.
				updateUserView();
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luckyturntable);

		// Without a user only a toast is shown: no views are bound and initData never runs.
		gameUserInfo = UserManager.getInstance().getGameUserInfo();
		if (gameUserInfo == null) {
			MyToast.makePrompt(this, R.string.lottery_not_login).show();
		} else {
			startLotteryButton = (ImageButton) findViewById(R.id.start_lottery_btn);
			turntableGiftView = (ImageView) findViewById(R.id.turntable_gift);

			lotteryTimeView = (TextView) findViewById(R.id.lottery_times);
			userPointView = (TextView) findViewById(R.id.user_point);
			lotteryInfoCarouselView = (AutoTextView) findViewById(R.id.lottery_info_carousel);
				
			turntableIntroduceView = (TextView) findViewById(R.id.turntable_introduce);
			turntableIntroduceView.setText(Html.fromHtml(getString(R.string.turntable_introduce)));
			turntableLightView = (ImageView) findViewById(R.id.turntable_light);
			// The layout's pointer-light image must be an AnimationDrawable, or this cast fails.
			AnimationDrawable lightDrawble = (AnimationDrawable) turntableLightView.getDrawable();
			lightDrawble.start();
			
			startLotteryButton.requestFocus();

			startLotteryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blocks repeat clicks during the press animation and spin; it is re-enabled
					// in the not-init branch or when the result is handled.
					startLotteryButton.setEnabled(false);
					AnimUtil.showButtonAnimation(startLotteryButton, LuckyTurntableActivity.this,
							new AnimUtil.AnimationFinishCallback() {
								@Override
								public void onAnimationFinished() {
									if (!init) {
										mHandler.sendEmptyMessage(MSG_NOT_INIT);
										startLotteryButton.setEnabled(true);
									} else {
										// Clearing the old result makes the listener keep spinning
										// until this draw's result arrives.
										gameAwardResult = null;
										requestLotteryResult();
										// The first spin accelerates; the listener continues with
										// linear spins from where it stops.
										startTurnTableAnimation(android.R.anim.accelerate_interpolator, ONE_WHEEL_TIME);
									}
								}
							});
				}
			});
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes every queued message, including the self-rescheduling carousel tick.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/*
	 * 拼接滚动的内容
	 */
	private SpannableStringBuilder getShowText(int index){
		List<DummyWinningResult> dummyWinningResultlist = newBigWheelGame.getDummywinningresultlist();
		// The leading "*" is a placeholder character that the ImageSpan set on range 0..1 draws
		// over as the alert icon.
		SpannableStringBuilder ssb = new SpannableStringBuilder("*    ");
		Drawable dd = getResources().getDrawable(R.drawable.icon_turntable_alert);
		// ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size first.
		dd.setBounds(0, 0, dd.getIntrinsicWidth(), dd.getIntrinsicHeight());
		ImageSpan is = new ImageSpan(dd, ImageSpan.ALIGN_BASELINE);
		
		ssb.setSpan(is, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append(dummyWinningResultlist.get(index).getWinnername());
		ssb.append("    ");
		ssb.append(dummyWinningResultlist.get(index).getAwardname());
		return ssb;
	}

	/**
	 * 更新用户视图
	 */
	protected void updateUserView() {
		if (gameUserInfo == null) {
			MyToast.makePrompt(this, R.string.not_login_or_login_other_place).show();
		} else {
			mHandler.sendEmptyMessage(MSG_UPDATE_LOTTERY_INFO);
		}
	}

	/**
	 * 更新转盘背景
	 */
	protected void updateTurntableBg() {
		if (newBigWheelGame != null) {
			// Only onLoadingComplete sets init; a failed or cancelled load leaves drawing disabled
			// without a message.
			ImageLoader.getInstance().loadImage(newBigWheelGame.getBackgroundpicurl(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					init = true;
					turntableGiftView.setImageBitmap(loadedImage);
					MyToast.makePrompt(LuckyTurntableActivity.this, R.string.init_success).show();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	/**
	 * 向服务器请求当前大转盘活动的信息
	 */
	private NewBigWheelGame requstBigWheelAward() {
		// Returns null for an empty response, a non-zero errcode or any exception, and the caller
		// treats every null the same way.
		NewBigWheelGame newBigWheelGame = null;
		try {
			JSONObject reqJsonObject = new JSONObject();
			JSONObject deviceInfoJSONObj = new JSONObject();
			deviceInfoJSONObj.put("devicetype", DeviceUtils.getDeviceType());
			reqJsonObject.put("t2accesstoken", UserManager.getInstance().getToken());
			reqJsonObject.put("deviceinfo", deviceInfoJSONObj);
			reqJsonObject.put("bigwheelgametypecode", "COLLECTION_POINT");

			String response = HTTPUtils.httpPostString(URLUtils.LOTTERY_INFO_URL, reqJsonObject.toString(), this);
			GameLog.i(TAG, "LOTTERY_INFO_URL :" + response);
			if (StringUtils.isNotEmpty(response)) {
				try {
					JSONObject responseJsonObject = new JSONObject(response);
					// errcode is read as a string and parsed; a non-numeric value throws and is
					// caught just below, leaving the result null.
					lotteryInfoErrorCode = Integer.parseInt(responseJsonObject.getString("errcode"));
					if (lotteryInfoErrorCode == 0) {
						JSONObject resultJsonObject = responseJsonObject.getJSONObject("result");
						String result = resultJsonObject.toString();
						newBigWheelGame = JSONParser.parseNewBigWheelGame(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newBigWheelGame;
	}

	/**
	 * 初始化数据，如需要在背景加载中填充数据
	 */
	private void initData() {
		// The network call runs off the main thread, and its outcome reaches the views only
		// through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				newBigWheelGame = requstBigWheelAward();
				// A null game includes the case of an empty response, where lotteryInfoErrorCode
				// is still 0, so -1 is sent instead to show the generic failure prompt.
				if (newBigWheelGame == null) {
					// 初始化失败，不能玩耍
					Message errorMsg = Message.obtain();
					errorMsg.what = MSG_LOTTERY_ERROR;
					errorMsg.arg1 = lotteryInfoErrorCode != 0 ? lotteryInfoErrorCode : -1;
					mHandler.sendMessage(errorMsg);
				} else {
					mHandler.sendEmptyMessage(MSG_INIT_FINISHED);
				}
			}
		}).start();
	}

	/**
	 * 转盘动画效果
	 */
	private void startTurnTableAnimation(int interpolate, long during) {
		startTurnTableAnimation(interpolate, during, 0);
	}

	/**
	 * 转盘动画效果
	 * 
	 * @param toOffsetDegree 在转动八圈之外额外转动的角度
	 */
	private void startTurnTableAnimation(int interpolate, long during, int toOffsetDegree) {
		// Every spin adds eight full turns plus the offset, and startDegree accumulates so the
		// next spin starts where this one stopped. Example: from 0, one spin runs 0 to 2880 and
		// the next 2880 to 5760.
		int toDegree = 360 * 8 + toOffsetDegree;
		RotateAnimation rotateAnimation = new RotateAnimation(startDegree, startDegree + toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		startDegree += toDegree;

		rotateAnimation.setDuration(during);
		// Keeping the end rotation is what lets startDegree % 360 describe the wheel's visible
		// angle.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setAnimationListener(al);
		rotateAnimation.setInterpolator(this, interpolate);
		
		turntableGiftView.startAnimation(rotateAnimation);

	}
	/**
	 * Switches between the final decelerating spin and posting the result; it is reset so the next
	 * draw goes through the same steps.
	 */
	boolean decelerate = false;
	private Animation.AnimationListener al = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The listener polls the result at the end of each spin: no result means another 500
			// ms linear spin.
			if (gameAwardResult == null) {
				startTurnTableAnimation(android.R.anim.linear_interpolator, ONE_WHEEL_TIME);
			} else if(!decelerate){
				decelerate = true;
				// One 2500 ms decelerating spin lands at offsetDegree; failed draws keep whatever
				// offsetDegree already holds.
				startTurnTableAnimation(android.R.anim.decelerate_interpolator, ONE_WHEEL_TIME * 5,offsetDegree);
			}else{
				decelerate = false;
				// The result dialog is posted only after the wheel has stopped.
				mHandler.sendEmptyMessage(MSG_SHOW_LOTTERY_RESULT);
			}
		}
	};

	/**
	 * 更新用户信息
	 */
	private void updateUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject reqJsonObject = new JSONObject().put("t2accesstoken", UserManager.getInstance().getToken())
							.put("deviceinfo", new JSONObject().put("devicetype", DeviceUtils.getDeviceType()));
					String response = HTTPUtils.httpPostString(URLUtils.GET_USER_INFO_URL, reqJsonObject.toString(),
							LuckyTurntableActivity.this);
					// A missing or malformed response throws here and is only printed, leaving
					// score and chances unchanged.
					JSONObject responseJsonObject = new JSONObject(response);
					if ("0".equals(responseJsonObject.getString("errcode"))) {
						JSONObject result = responseJsonObject.getJSONObject("result");
						// arg1 carries the score and arg2 the remaining draws, as
						// MSG_UPDATE_USER_INFO expects.
						mHandler.obtainMessage(MSG_UPDATE_USER_INFO, result.getInt("score"), result.getInt("luckytimes"))
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 请求抽奖结果
	 */
	private void requestLotteryResult() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject reqJsonObject = new JSONObject();
					JSONObject deviceInfoJSONObj = new JSONObject();
					deviceInfoJSONObj.put("devicetype", DeviceUtils.getDeviceType());

					reqJsonObject.put("t2accesstoken", UserManager.getInstance().getToken());
					// Safe to dereference only because init, which guards this path, is set only
					// after newBigWheelGame has loaded.
					reqJsonObject.put("bigwheelgameid", newBigWheelGame.getId());
					reqJsonObject.put("bigwheelgametypecode", "COLLECTION_POINT");
					reqJsonObject.put("deviceinfo", deviceInfoJSONObj);

					// 日志中不输出访问令牌
					JSONObject logJsonObject = new JSONObject(reqJsonObject.toString());
					logJsonObject.remove("t2accesstoken");
					GameLog.i(TAG, "params:" + logJsonObject);
					String result = HTTPUtils.httpPostString(URLUtils.REQUEST_LOTTERY_URL, reqJsonObject.toString(),
							LuckyTurntableActivity.this);
					GameLog.i(TAG, URLUtils.REQUEST_LOTTERY_URL + " :" + result);
					SimpleBigWheelGameAward simpleBigWheelGameAward = null;
					if (StringUtils.isNotEmpty(result)) {
						JSONObject responseJsonObject = new JSONObject(result);
						lotterResultErrorCode = Integer.parseInt(responseJsonObject.getString("errcode"));
						if (lotterResultErrorCode == 0) {
							JSONObject resultJsonObject = responseJsonObject.getJSONObject("result");
							simpleBigWheelGameAward = JSONParser.parseSimpleBigWheelGameAward(resultJsonObject.toString());
							Message msg = Message.obtain();
							msg.what = MSG_LOTTERY_SUCCESSED;
							msg.obj = simpleBigWheelGameAward;
							mHandler.sendMessage(msg);
						} else {
							// 错误
							Message errorMsg = Message.obtain();
							// A blank award stops the linear spin loop; it has no type, so the
							// result step only re-enables the button.
							gameAwardResult = new SimpleBigWheelGameAward();
							errorMsg.what = MSG_LOTTERY_ERROR;
							errorMsg.arg1 = lotterResultErrorCode;
							mHandler.sendMessage(errorMsg);
						}
					} else {
						// 错误
						Message errorMsg = Message.obtain();
						gameAwardResult = new SimpleBigWheelGameAward();
						errorMsg.what = MSG_LOTTERY_ERROR;
						errorMsg.arg1 = -1;
						mHandler.sendMessage(errorMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 错误
					Message errorMsg = Message.obtain();
					gameAwardResult = new SimpleBigWheelGameAward();
					errorMsg.what = MSG_LOTTERY_ERROR;
					errorMsg.arg1 = -1;
					mHandler.sendMessage(errorMsg);
				}
			}
		}).start();
	}

}
