/*
 * Base for the app's activities: it reports each pause and resume to two analytics agents, using
 * the class's simple name as the page name, and tracks every live activity in a static list. The
 * first activity created schedules user setup and an update check, and when the last one is
 * destroyed outside a configuration change, the process exits. It also keeps one loading dialog
 * per activity, turns gamepad A and B into center and back, and owns a handler that shows a String
 * message as a toast.
 */
package com.ralsadex.appstore.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.dataeye.channel.tv.DCChannelAgent;
import com.dataeye.channel.tv.DCPage;
import com.ralsadex.appstore.upgrade.UpDataAppforService;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.widget.GlobalLoadingDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.datag.DataGAgent;

import java.util.LinkedList;

public abstract class BaseActivity extends Activity {

	/**
	 * Live activities in creation order, shared by every subclass: each is added in onCreate and
	 * removed in onDestroy.
	 */
	public static LinkedList<Activity> allActivitys = new LinkedList<Activity>();

	private GlobalLoadingDialog loadingDialog;

	@Override
	protected void onPause() {
		super.onPause();
		DCChannelAgent.onPause(this);

		DataGAgent.onPause(this);
		DCPage.onExit(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCChannelAgent.onResume(this);

		DataGAgent.onResume(this);
		DCPage.onEntry(getClass().getSimpleName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allActivitys.add(this);
		// A size of 1 means this activity is the only live one, so the work below runs 4000 ms
		// later each time the list goes from empty to one.
		if (allActivitys != null && allActivitys.size() == 1) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// UserManager receives mHandler, so messages it sends with a String in obj
					// appear as toasts on this activity.
					UserManager.getInstance().init(getApplicationContext(), mHandler);
					UpDataAppforService.getInstance(BaseActivity.this).getUpdateInfoThread();
				}
			}, 4000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		allActivitys.remove(this);
		// Destroying the last activity ends the whole process, so no static state survives. One
		// destroyed for a configuration change is created again, so the process stays.
		if (allActivitys.isEmpty() && !isChangingConfigurations()) {
			finishAll();
		}
	}

	public void finishAll() {
		for (Activity a : allActivitys) {
			a.finish();
		}
		allActivitys.clear();
		// Ends the process at once; nothing after this call runs.
		System.exit(0);
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new GlobalLoadingDialog(this);
		}
		loadingDialog.show();
	}

	public void showLoadingDialog(String string) {
		// Always creates a new dialog for this text; an earlier one still showing is dismissed first.
		dismissLoadingDialog();
		loadingDialog = new GlobalLoadingDialog(this, string);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// A dialog that is already hidden is kept and reused by the no-argument showLoadingDialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void updateLoadingDialogMessage(String message) {
		if (loadingDialog != null) {
			loadingDialog.updateMessage(message);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {// 96手柄的确定键
			// 方法要传进来的是键盘的键值
			KeyEvent keyEvent = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER);
			// The rebuilt event keeps only the action and key code from the original.
			result = super.dispatchKeyEvent(keyEvent);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {//手柄返回键
			KeyEvent keyEvent = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK);
			result = super.dispatchKeyEvent(keyEvent);
		} else{
			result = super.dispatchKeyEvent(event);
		} 
		return result;
	}

	/*
	 * 全局toast的handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String text = (String) msg.obj;
			MyToast.makePrompt(BaseActivity.this, text).show();
		}
	};
}
