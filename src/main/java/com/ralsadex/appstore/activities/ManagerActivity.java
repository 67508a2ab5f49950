/*
 * Shows the app manager screen, a TV-style grid of four tiles (updates, downloads, uninstall,
 * handle management) that each open another activity when clicked. A floating FocusView frame and
 * its companion alpha view slide and resize onto whichever tile gains focus. The animators and
 * value holders for this are shared fields, created once in initAnimator and retargeted on every
 * focus change. The update and download tiles carry number badges, refreshed in onResume and again
 * whenever the download content URI reports a change while the activity is resumed.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.settings.bluetooth.HandleManageActivity;

public class ManagerActivity extends BaseActivity {
	private static String TAG = "ManagerActivity";
	private FocusView currentFocus;
	private View currentFocusView;
	private PropertyValuesHolder transX;
	private PropertyValuesHolder transY;
	private PropertyValuesHolder scaleX;
	private PropertyValuesHolder scaleY;
	private PropertyValuesHolder pWidth;
	private PropertyValuesHolder pHeight;
	private PropertyValuesHolder pAlpha;

	private ObjectAnimator viewAnim;
	private ObjectAnimator focusAnim;
	private ObjectAnimator viewExitAnim;
	private ObjectAnimator alphaAnim;
	private ObjectAnimator focusScale;
	private AnimatorSet mAnimator;
	private static final String PRO_TRANSLATIONX = "translationX";
	private static final String PRO_TRANSLATIONY = "translationY";
	private static final String PRO_SCALE_X = "scaleX";
	private static final String PRO_SCALE_Y = "scaleY";
	private static final String PRO_W = "w";
	private static final String PRO_H = "h";
	private static final String PRO_ALPHA = "alpha";

	/**
	 * Scale of the focused tile; pScaleX and pScaleY hold it, and viewAnim and focusScale start
	 * with them until enterFocus1 swaps in other holders.
	 */
	private static final float SCALE1_X = 1.1f;// 中间放大的view的scaleX的大小
	private static final float SCALE1_Y = 1.1f;// 中间放大的view的scaleY的大小
	private PropertyValuesHolder pScaleX = PropertyValuesHolder.ofFloat(
			PRO_SCALE_X, SCALE1_X);
	private PropertyValuesHolder pScaleY = PropertyValuesHolder.ofFloat(
			PRO_SCALE_Y, SCALE1_Y);
	/**
	 * Scale-back holders used by viewExitAnim to return a tile that lost focus to normal size.
	 */
	private PropertyValuesHolder pScaleXR = PropertyValuesHolder.ofFloat(
			PRO_SCALE_X, 1.0f);
	private PropertyValuesHolder pScaleYR = PropertyValuesHolder.ofFloat(
			PRO_SCALE_Y, 1.0f);
	private AnimatorSet exitAnimator;

	private static final int MSG_UPDATE_DOWNLOADING_NUMBER = 1;
	private static final int MSG_UPDATABLE_NUMBER = 2;

	private AppsObserver appObserver;

	private View appUpload;

	private View appDownload;

	private View appRemove;

	private View appTrashclean;

	private TextView appVersionView;

	private TextView downloadNumberView;

	private TextView updateNumberView;

	private RelativeLayout updateTextLayout;

	private RelativeLayout downloadTextLayout;
	private Uri downloaduri;

	/**
	 * Runs on the thread that created the activity, so the badge views can be touched here even
	 * when the change notice came from elsewhere.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_DOWNLOADING_NUMBER:
				updateDowningInfo();
				break;
			case MSG_UPDATABLE_NUMBER:
				updateUpdatableInfo();
			default:
				break;
			}
		};
	};
	/**
	 * Maps each tile's view id to the activity it opens; any other id does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			switch (arg0.getId()) {
			case R.id.app_update:
				intent.setClass(ManagerActivity.this,
						UpdateManageActivity.class);
				startActivity(intent);
				break;
			case R.id.app_download:
				intent.setClass(ManagerActivity.this,
						DownloadManageActivity.class);
				startActivity(intent);
				break;
			case R.id.app_remove:
				intent.setClass(ManagerActivity.this,
						AppUninstallActivity.class);
				startActivity(intent);
				break;
			case R.id.handle_manage:
				intent.setClass(ManagerActivity.this,
						HandleManageActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Turns every change under the download URI, including descendant URIs because it is
	 * registered with notifyForDescendants true, into a download-badge refresh on mHandler.
	 */
	private final class AppsObserver extends ContentObserver {
		public AppsObserver(Handler handler) {
			super(handler);
		}

		public void onChange(boolean selfChange, Uri uri) {
			mHandler.sendEmptyMessage(MSG_UPDATE_DOWNLOADING_NUMBER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		// Content URI for download rows, shared by the observer registration and the count query.
		downloaduri = Uri.withAppendedPath(AppContract.AUTHORITY_URI,
				"download");
		// Must run before any focus change, because requestFocus below fires focusChangeListener,
		// which uses the animators built here.
		initAnimator();
		currentFocus = (FocusView) findViewById(R.id.tab5Focus);
		// The tab2Focus view becomes the alpha view that enterFocus1 places on the focused tile
		// and fades in.
		currentFocus.setAlphaView((FocusView) findViewById(R.id.tab2Focus));
		appUpload = findViewById(R.id.app_update);
		appDownload = findViewById(R.id.app_download);
		appRemove = findViewById(R.id.app_remove);
		appTrashclean = findViewById(R.id.handle_manage);
		updateTextLayout = (RelativeLayout) findViewById(R.id.update_text);
		downloadTextLayout = (RelativeLayout) findViewById(R.id.download_text);
		updateNumberView = (TextView) findViewById(R.id.update_num);
		downloadNumberView = (TextView) findViewById(R.id.download_num);
		appVersionView = (TextView) findViewById(R.id.app_version);

		// If the package lookup fails, the stack trace is printed and the version label keeps its
		// layout text.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			appVersionView.setText(info.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		appUpload.setOnClickListener(clickListener);
		appDownload.setOnClickListener(clickListener);
		appRemove.setOnClickListener(clickListener);
		appTrashclean.setOnClickListener(clickListener);

		appUpload.setOnFocusChangeListener(focusChangeListener);
		appDownload.setOnFocusChangeListener(focusChangeListener);
		appRemove.setOnFocusChangeListener(focusChangeListener);
		appTrashclean.setOnFocusChangeListener(focusChangeListener);

		appUpload.setFocusable(true);
		appDownload.setFocusable(true);
		appRemove.setFocusable(true);
		appTrashclean.setFocusable(true);

		// Gives the update tile focus on launch, so the frame starts on it.
		appUpload.requestFocus();
		appObserver = new AppsObserver(mHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered here and registered again in onResume, so badge refreshes only happen while
		// the screen is in the foreground.
		getContentResolver().unregisterContentObserver(appObserver);
	}

	@Override
	protected void onResume() {
		// Changes made while paused are not observed, so both badges are refreshed right after
		// registering.
		getContentResolver().registerContentObserver(downloaduri, true,
				appObserver);
		updateDowningInfo();
		updateUpdatableInfo();
		super.onResume();
	}

	/**
	 * Counts download rows whose status is not one of the two listed install results. With 3 such
	 * rows the tile gets its notify background and the badge shows "3"; with 0 rows, or a null
	 * cursor, the badge is hidden and the normal background restored.
	 */
	private void updateDowningInfo() {
		String selection = "downloadstatus not in (?,?)";
		String[] selectionArgs = new String[] { "install_successed",
				"install_failed_unknow_package" };
		Cursor mCursor = getContentResolver().query(downloaduri, null,
				selection, selectionArgs, null);
		int num = 0;
		if (mCursor != null) {
			num = mCursor.getCount();
			mCursor.close();
		}
		if (num == 0) {
			downloadTextLayout.setVisibility(View.INVISIBLE);
			appDownload
					.setBackgroundResource(R.drawable.app_settings_dl_normal);
			appDownload.invalidate();
		} else {
			appDownload.setBackgroundResource(R.drawable.app_settings_dl_notify);
			downloadTextLayout.setVisibility(View.VISIBLE);
			downloadNumberView.setText(String.valueOf(num));
		}
	}

	protected void updateUpdatableInfo() {
		// The badge count is the size of the list returned by AppUtils.getUpdateAppList, and it
		// decides between the normal and notify backgrounds.
		int size = AppUtils.getUpdateAppList(getApplicationContext()).size();
		if (size == 0) {
			appUpload.setBackgroundResource(R.drawable.app_settings_updates_normal);
			updateTextLayout.setVisibility(View.INVISIBLE);
			appUpload.invalidate();
		} else {
			appUpload
					.setBackgroundResource(R.drawable.app_settings_updates_notify);
			updateTextLayout.setVisibility(View.VISIBLE);
			updateNumberView.setText(String.valueOf(size));
			appUpload.invalidate();
		}
	}

	/**
	 * Writes the size to the layout params only when it differs, so an unchanged size causes no
	 * extra layout pass.
	 */
	private void firstsetWH(View change, int width, int height) {
		RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) change
				.getLayoutParams();
		if (alphaParams.width != width || alphaParams.height != height) {
			alphaParams.width = width;
			alphaParams.height = height;
			change.setLayoutParams(alphaParams);
		}
	}

	protected void onRestoreInstanceState(Bundle bundle) {
		// Puts the focus frame back at the size and translation stored by onSaveInstanceState;
		// missing keys default to 0, and the alpha view is shown at full opacity there.
		if (bundle != null && currentFocus != null) {
			int width = bundle.getInt("view_width", 0);
			int height = bundle.getInt("view_height", 0);
			float x = bundle.getFloat("view_x", 0f);
			float y = bundle.getFloat("view_y", 0f);

			currentFocus.setTranslationX(x);
			currentFocus.setTranslationY(y);
			firstsetWH(currentFocus, width, height);

			View alphaview = currentFocus.getAlphaView();
			alphaview.setAlpha(1.0f);
			alphaview.setTranslationX(x);
			alphaview.setTranslationY(y);
			alphaview.setScaleX(1.01f);
			alphaview.setScaleY(1.01f);
			alphaview.setVisibility(View.VISIBLE);
		}
		super.onRestoreInstanceState(bundle);
	}
	
	protected void onSaveInstanceState(Bundle outState) {

		Log.d(TAG, "onSaveInstanceState");
		// Assumes the focus frame uses RelativeLayout params; its width, height and translation
		// are what onRestoreInstanceState reads back.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentFocus
				.getLayoutParams();
		outState.putInt("view_height", params.height);
		outState.putInt("view_width", params.width);
		outState.putFloat("view_x", currentFocus.getTranslationX());
		outState.putFloat("view_y", currentFocus.getTranslationY());
		super.onSaveInstanceState(outState);
	}

	public View.OnFocusChangeListener getFocusChangeListener() {
		return focusChangeListener;
	}

	/**
	 * Like firstsetWH, but when flag is true it also puts the changed view's left and top margins
	 * at v's margins minus the converted 89 and 74 offsets. enterFocus1 sets flag only for the
	 * update tile.
	 */
	private void setWH(View change, int width, int height, boolean flag,
			View v) {
		RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) change
				.getLayoutParams();
		if (alphaParams.width != width || alphaParams.height != height) {
			alphaParams.width = width;
			alphaParams.height = height;
			if (flag) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
				alphaParams.leftMargin = lp.leftMargin
						- DimensManager.convertToPixels(89);
				alphaParams.topMargin = lp.topMargin
						- DimensManager.convertToPixels(74);
			}
			change.setLayoutParams(alphaParams);
		}
	}

	private void enterFocus1(View v) {
		currentFocusView = v;
		// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the tile's preferred
		// size even before layout.
		currentFocusView.measure(0, 0);
		Log.d(TAG, "V=" + v.getId());
		View alphaView = currentFocus.getAlphaView();
		int l = v.getLeft();
		int t = v.getTop();
		float moveX = 0f;
		float moveY = 0f;
		int width = 0;
		int height = 0;

		// Target translation is the tile's left/top minus fixed converted offsets, e.g. a tile at
		// left 500 gives moveX = 500 - convertToPixels(110). A tile at 0,0 keeps both moves at 0.
		if (l != 0 || t != 0) {
			moveX = l - DimensManager.convertToPixels(110);
			moveY = t - DimensManager.convertToPixels(111);
		}
		// Frame size is the tile's measured size plus converted padding of 178 by 148; if both
		// measured sizes are 0 the frame size stays 0.
		if (v.getMeasuredWidth() != 0 || v.getMeasuredHeight() != 0) {
			width = v.getMeasuredWidth()
					+ DimensManager.convertToPixels(178);
			height = v.getMeasuredHeight()
					+ DimensManager.convertToPixels(148);
		}
		Log.d(TAG, "moveX=" + moveX + "moveY=" + moveY + "width=" + width
				+ "height=" + height);
		// Ending the previous set jumps it to its final values, so the shared animators and
		// holders can be reused without two runs fighting.
		if (mAnimator != null) {
			mAnimator.end();
		}
		boolean flag = false;
		if (v.getId() == R.id.app_update) {
			flag = true;
		} else {
			flag = false;
		}
		// The alpha view is placed on the target at once but made invisible, so alphaAnim can fade
		// it in after the move.
		alphaView.setAlpha(0f);
		alphaView.setTranslationX(moveX);
		alphaView.setTranslationY(moveY);
		alphaView.setScaleX(1.01f);
		alphaView.setScaleY(1.01f);
		setWH(alphaView, width, height, flag, v);

		// Both scale holders run from 1.0 to 1.0, so in this path the tile and frame keep their
		// size while the animations play.
		scaleX.setFloatValues(1.0f, 1.0f);
		scaleY.setFloatValues(1.0f, 1.0f);
		mAnimator = new AnimatorSet();
		viewAnim.setTarget(v);
		focusAnim.setTarget(currentFocus);
		focusScale.setTarget(currentFocus);
		alphaAnim.setTarget(alphaView);

		viewAnim.setValues(scaleX, scaleY);
		focusScale.setValues(scaleX, scaleY);

		// First focus: the hidden frame is shown and sized at once, with no slide. On later focus
		// it slides from its current translation to the target.
		if (currentFocus.getVisibility() == View.INVISIBLE) {
			currentFocus.setVisibility(View.VISIBLE);
			scaleX.setFloatValues(1.0f, 1.0f);
			scaleY.setFloatValues(1.0f, 1.0f);
			setWH(currentFocus, width, height, flag, v);
			focusAnim.setValues(scaleX, scaleY);
		} else {
			transX.setFloatValues(currentFocus.getTranslationX(), moveX);
			transY.setFloatValues(currentFocus.getTranslationY(), moveY);
			scaleX.setFloatValues(1.0f, 1.0f);
			scaleY.setFloatValues(1.0f, 1.0f);
			// The "w" and "h" holders make ObjectAnimator call matching setters on the FocusView,
			// so its size animates along with its position.
			focusAnim.setValues(transX, transY, scaleX, scaleY, pWidth, pHeight);
		}
		// The tile and frame animations start together; the alpha fade starts only after viewAnim
		// ends.
		mAnimator.play(viewAnim).with(focusScale);
		mAnimator.play(viewAnim).with(focusAnim);
		mAnimator.play(alphaAnim).after(viewAnim);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentFocus
				.getLayoutParams();
		// These holders are already attached to focusAnim, so setting their values here, before
		// start, still takes effect; they run from the frame's current size to the new one.
		pWidth.setIntValues(layoutParams.width, width);
		pHeight.setIntValues(layoutParams.height, height);
		Log.d(TAG, "layoutParams.width=" + layoutParams.width
				+ "layoutParams.height=" + layoutParams.height + "width="
				+ width + "height=" + height);
		// The frame is brought to the front after the tile, so it draws above the tile.
		currentFocusView.bringToFront();
		currentFocus.bringToFront();
		mAnimator.start();

	}

	/**
	 * Holder values here are placeholders that enterFocus1 and exitFocus overwrite; only the fixed
	 * durations, 200 ms for the move and 500 ms for the fade, carry over.
	 */
	private void initAnimator() {
		transX = PropertyValuesHolder.ofFloat(PRO_TRANSLATIONX, 0f);
		transY = PropertyValuesHolder.ofFloat(PRO_TRANSLATIONY, 0f);
		scaleX = PropertyValuesHolder.ofFloat(PRO_SCALE_X, 0f);
		scaleY = PropertyValuesHolder.ofFloat(PRO_SCALE_Y, 0f);
		pWidth = PropertyValuesHolder.ofInt(PRO_W, 0);
		pHeight = PropertyValuesHolder.ofInt(PRO_H, 0);
		pAlpha = PropertyValuesHolder.ofFloat(PRO_ALPHA, 0.0f, 1.0f);
		viewAnim = new ObjectAnimator();
		focusAnim = new ObjectAnimator();
		alphaAnim = new ObjectAnimator();
		focusScale = new ObjectAnimator();
		viewAnim.setDuration(200);
		focusAnim.setDuration(200);
		alphaAnim.setDuration(500);
		viewAnim.setValues(pScaleX, pScaleY);
		alphaAnim.setValues(pAlpha);
		focusScale.setValues(pScaleX, pScaleY);
		viewExitAnim = new ObjectAnimator();
		viewExitAnim.setValues(pScaleXR, pScaleYR);
	}

	/**
	 * Ends any running exit set, then animates the tile that lost focus back to scale 1.0.
	 */
	private void exitFocus(View v) {
		if (exitAnimator != null) {
			exitAnimator.end();
		}
		exitAnimator = new AnimatorSet();
		viewExitAnim.setTarget(v);
		pScaleXR.setFloatValues(1.0f, 1.0f);
		pScaleYR.setFloatValues(1.0f, 1.0f);
		exitAnimator.play(viewExitAnim);
		exitAnimator.start();

	}

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			Log.d(TAG, "OnFocusChange.hasFocus:" + hasFocus);
			if (hasFocus) {
				// On the download and update tiles, D-pad down targets the tile itself, so focus
				// stays put.
				if (v.getId() == R.id.app_download
						|| v.getId() == R.id.app_update) {
					v.setNextFocusDownId(v.getId());
				}
				currentFocus.getAlphaView().setVisibility(View.VISIBLE);
				enterFocus1(v);
			} else {
				exitFocus(v);
			}
		}
	};

}
