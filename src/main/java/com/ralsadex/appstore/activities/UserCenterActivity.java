/*
 * Shows the user center screen: a login button or, once a user is known, the user's nickname,
 * level and avatar, plus item tiles for points and orders. onCreate binds views, reads default
 * sizes and wires one focus listener to the four tiles and the login button. That listener calls
 * enterFocus, which moves a shared focus frame (focusView) over the focused view: it places the
 * frame directly the first time and animates it afterwards. Login goes through UserManager, and
 * its callbacks update the userInfo field and, on the UI thread, call updateView and close the
 * loading dialog. The points and orders tiles check UserManager's current user on each click, not
 * the userInfo field.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.view.UserCenterItemView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

public class UserCenterActivity extends BaseActivity {

	/**
	 * Margin in pixels added on each side of a focused view, so the frame is the view's size plus
	 * twice this value.
	 */
	private int focusViewOffset;
	/**
	 * Fallback size and position for the focus frame, used when the focused view reports a zero
	 * size or a zero top-left corner, as the login button can when it takes focus in onCreate
	 * before layout.
	 */
	private int loginBtnDefaultWidth;
	private int loginBtnDefaultHeight;
	private int loginBtnDefaultLeft;
	private int loginBtnDefaultTop;

	private UserCenterItemView myGiftView;
	private UserCenterItemView pointRecordView;
	private UserCenterItemView taskView;
	private UserCenterItemView orderView;
	private TextView loginPromptTextView;
	private View userInfoLayout;
	private TextView userNickNameView;
	private FocusImageView focusView;
	/**
	 * enterFocus replaces this with a new animator on each animated move; the four holders below
	 * are reused and given new start and end values each time.
	 */
	private ObjectAnimator focusAnim;
	private PropertyValuesHolder pWidth;
	private PropertyValuesHolder pHeight;
	private PropertyValuesHolder transX;
	private PropertyValuesHolder transY;

	private AnimatorSet mAnimator;

	private TextView userLevelView;
	private Button loginButton;
	private ImageView userIconImageView;
	private GameUserInfo userInfo;

	/**
	 * True from the start of a login request until a callback or onResume clears it; onResume uses
	 * it to close a loading dialog that no callback closed.
	 */
	private boolean loginLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);

		focusViewOffset = getResources().getDimensionPixelSize(R.dimen.focus_view_offset);
		loginBtnDefaultWidth = getResources().getDimensionPixelSize(R.dimen.user_center_login_btn_width);
		loginBtnDefaultHeight = getResources().getDimensionPixelSize(R.dimen.user_center_login_btn_height);
		loginBtnDefaultLeft = getResources().getDimensionPixelSize(R.dimen.user_center_login_btn_left);
		loginBtnDefaultTop = getResources().getDimensionPixelSize(R.dimen.user_center_login_btn_top);

		myGiftView = (UserCenterItemView) findViewById(R.id.my_gift);
		pointRecordView = (UserCenterItemView) findViewById(R.id.point_record);
		taskView = (UserCenterItemView) findViewById(R.id.task);
		orderView = (UserCenterItemView) findViewById(R.id.my_order);
		loginPromptTextView = (TextView) findViewById(R.id.login_prompt);
		userInfoLayout = findViewById(R.id.user_info_layout);
		userNickNameView = (TextView) findViewById(R.id.user_nickname);
		focusView = (FocusImageView) findViewById(R.id.focus_view);
		userLevelView = (TextView) findViewById(R.id.user_level);
		userIconImageView = (ImageView) findViewById(R.id.user_icon);

		pointRecordView.setContents(getString(R.string.my_point), getString(R.string.my_point_prompt), R.anim.point_anim_bg);
		orderView.setContents(getString(R.string.my_order), getString(R.string.my_order_prompt), R.anim.order_anim_bg);

		focusAnim = new ObjectAnimator();
		// ObjectAnimator sets "mWidth" and "mHeight" on focusView through setters named after
		// them, so the size animation takes effect only if FocusImageView has matching setters.
		pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
		pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
		transX = PropertyValuesHolder.ofFloat("translationX", 0f);
		transY = PropertyValuesHolder.ofFloat("translationY", 0f);


		loginButton = (Button) findViewById(R.id.login_btn);

		myGiftView.setFocusable(true);
		pointRecordView.setFocusable(true);
		taskView.setFocusable(true);
		orderView.setFocusable(true);

		myGiftView.setOnFocusChangeListener(viewFocusChangeListener);
		pointRecordView.setOnFocusChangeListener(viewFocusChangeListener);
		taskView.setOnFocusChangeListener(viewFocusChangeListener);
		orderView.setOnFocusChangeListener(viewFocusChangeListener);
		loginButton.setOnFocusChangeListener(viewFocusChangeListener);


		// The login click listener is attached only when no user is known at creation; if a user
		// exists, the login button gets no handler here and updateView hides it.
		userInfo = UserManager.getInstance().getGameUserInfo();
		if (userInfo != null) {
			updateView();
		} else {
			// Taking focus here runs enterFocus on the button, usually before it has a size or
			// position, which is why enterFocus falls back to the default login button dimensions.
			loginButton.requestFocus();

			loginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login needs the "com.ralsadex.usercenter" package. Without it only a toast is
					// shown, and no dialog or flag is set.
					if (!AppUtils.isInstallByread(UserCenterActivity.this, "com.ralsadex.usercenter")) {
						MyToast.makePrompt(
								UserCenterActivity.this,
								R.string.device_not_install_tcl_user_center)
								.show();
						return;
					}
					showLoadingDialog();
					loginLoading = true;
					UserManager.getInstance().login(UserCenterActivity.this, new UserManager.LoginCallback() {
						@Override
						public void onLoginSuccessed(GameUserInfo userInfo) {
							// Assigned on whatever thread the callback runs on; only the view
							// updates are posted to the UI thread.
							UserCenterActivity.this.userInfo = userInfo;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateView();
									dismissLoadingDialog();
									loginLoading = false;
								}
							});
						}

						@Override
						public void onLoginFailed(final String reason) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
									loginLoading = false;
									if (!TextUtils.isEmpty(reason)) {
										MyToast.makePrompt(UserCenterActivity.this, reason).show();
									}
								}
							});
						}

						// Leaves the loading dialog and loginLoading as they are; onResume closes
						// them when the activity is shown again.
						@Override
						public void onError() {
						}
					});
				}
			});
		}

		pointRecordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks UserManager at click time, so a login that finished after onCreate also
				// opens the screen.
				if (UserManager.getInstance().getGameUserInfo() != null) {
					Intent intent = new Intent(UserCenterActivity.this, ScoreRecordActivity.class);
					UserCenterActivity.this.startActivity(intent);
				} else {
					MyToast.makePrompt(UserCenterActivity.this, R.string.my_point_unlogin_prompt).show();
				}
			}
		});

		orderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserManager.getInstance().getGameUserInfo() != null) {
					Intent intent = new Intent(UserCenterActivity.this, MyOrderActivity.class);
					UserCenterActivity.this.startActivity(intent);
				} else {
					MyToast.makePrompt(UserCenterActivity.this, R.string.my_order_unlogin_prompt).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginLoading) {
			dismissLoadingDialog();
			loginLoading = false;
		}
	}

	protected void updateView() {
		// Does nothing when userInfo is null, so the login button and prompt stay visible.
		if (userInfo != null) {
			userInfoLayout.setVisibility(View.VISIBLE);
			userNickNameView.setText(userInfo.getNickname());
			userNickNameView.setVisibility(View.VISIBLE);
			String headurl = userInfo.getHeadUrl();
			if (!TextUtils.isEmpty(headurl)) {
				// The avatar loads asynchronously; only a completed load changes
				// userIconImageView, and a failed or cancelled load leaves the previous image.
				ImageLoader.getInstance().loadImage(headurl, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						userIconImageView.setImageBitmap(BitmapUtils.getUserIconBitmap(loadedImage));
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
			// The user_level string is a format with one placeholder filled by the grade title,
			// and the result is parsed as HTML so markup in the resource styles the text.
			userLevelView.setText(
					Html.fromHtml(
							String.format(getString(R.string.user_level), userInfo.getGradeTitle())));
			userInfoLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			loginPromptTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnFocusChangeListener viewFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				enterFocus(v);

				if (v instanceof UserCenterItemView) {
					((UserCenterItemView) v).onFocused(true);
				}
			} else {
				if (v instanceof UserCenterItemView) {
					((UserCenterItemView) v).onFocused(false);
				}
			}
		}
	};

	protected void enterFocus(View view) {
		// Ending a running move jumps the frame to that move's end values, so the next move starts
		// from a settled size and position.
		if (mAnimator != null) {
			mAnimator.end();
		}
		int width = view.getWidth();
		int height = view.getHeight();
		// A view that is not laid out yet reports 0 x 0. Otherwise, for example, a 200 x 80 view
		// with an offset of 10 gives a 220 x 100 frame.
		if (width == 0 && height == 0) {
			width = loginBtnDefaultWidth + focusViewOffset * 2;
			height = loginBtnDefaultHeight + focusViewOffset * 2;
		} else {
			width += focusViewOffset * 2;
			height += focusViewOffset * 2;
		}

		Rect r = new Rect();
		view.getGlobalVisibleRect(r);
		int left = r.left;
		int top = r.top;
		// The default login button position is used only when left and top are both zero; a view
		// at x 0 and y 50 keeps its own coordinates.
		if (left == 0 && top == 0) {
			left = loginBtnDefaultLeft;
			top = loginBtnDefaultTop;
		}
		// While the frame is INVISIBLE, it is placed and sized at once with no animation. Later
		// focus changes animate it from its current translation and layout size to the new ones
		// over 500 ms.
		if (focusView.getVisibility() == View.INVISIBLE) {
			focusView.setVisibility(View.VISIBLE);
			focusView.setTranslationX(left - focusViewOffset);
			focusView.setTranslationY(top - focusViewOffset);
			setViewWH(focusView, width, height);
			focusView.bringToFront();
		} else {
			focusView.bringToFront();
			mAnimator = new AnimatorSet();
			focusAnim = new ObjectAnimator();
			focusAnim.setTarget(focusView);
			focusAnim.setDuration(500);
			mAnimator.play(focusAnim);
			ViewGroup.LayoutParams layoutParams = focusView.getLayoutParams();
			transX.setFloatValues(focusView.getTranslationX(), left - focusViewOffset);
			transY.setFloatValues(focusView.getTranslationY(), top - focusViewOffset);
			pWidth.setIntValues(layoutParams.width, width);
			pHeight.setIntValues(layoutParams.height, height);
			focusAnim.setValues(transX, transY, pWidth, pHeight);

			mAnimator.start();
		}
	}

	private void setViewWH(View viewForMove, int width, int height) {
		ViewGroup.LayoutParams params = viewForMove.getLayoutParams();
		// Skips setLayoutParams, which requests a new layout, when the size already matches.
		if (params.width != width || params.height != height) {
			params.width = width;
			params.height = height;
			viewForMove.setLayoutParams(params);
		}
	}
}
