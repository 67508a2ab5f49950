/*
 * Keeps a command string fetched from the server and a normal/engineering mode flag, both
 * persisted in Settings.System so they survive restarts. onCreate must run first on the shared
 * instance: it stores the Context that the other methods read and loads the last saved command
 * into memory. requestCmdAndSave queues a background request that sends the device token, converts
 * the JSON reply to a string and hands it to saveCmd, which updates both the field and the
 * setting. onDestory stops the executor.
 */
package com.ralsadex.sevencommon.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.ralsadex.sevencommon.app.JsonObjUtil;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

/**
 * 隐藏应用命令管理类。 1.从服务器获取隐藏应用命令，保存在系统设置里面
 * Settings.System.putString(KEY_CMD, cmd); 2.系统设置有一个模式参数，代表是正常模式还是工程模式
 * Settings.System.putInt(KEY_MODE, mode);
 * 
 */
public class HiddenAppManager {
	private static final String TAG = HiddenAppManager.class.getSimpleName();

	public static final int KEY_NORMAL = 0;
	public static final int KEY_ENGINEERING = 1;

	private static HiddenAppManager instance = new HiddenAppManager();
	/**
	 * Built once when the class loads, so Const.SERVER_IP_ADDRESS must already hold the base
	 * address, ending in a slash, by then; a later initUrls call does not change it.
	 */
	public static final String URL = Const.SERVER_IP_ADDRESS
			+ "application/getHiddenAppCmd";
	private static final String KEY_CMD = "tcl_hidde_app_cmd";
	private static final String KEY_MODE = "tcl_hidde_app_mode";
	/** 隐藏应用命令 **/
	private String cmd;

	private Context context;
	/**
	 * One worker thread, so repeated requestCmdAndSave calls run one after another rather than in
	 * parallel.
	 */
	private ExecutorService singlePool = Executors.newSingleThreadExecutor();

	private HiddenAppManager() {
	}

	public static HiddenAppManager getInstance() {
		return instance;
	}

	public void onCreate(Context context) {
		this.context = context;
		// Replaces an executor stopped by onDestory, so the manager can be started again.
		if (singlePool.isShutdown()) {
			singlePool = Executors.newSingleThreadExecutor();
		}

		String cmd = Settings.System.getString(context
				.getContentResolver(), KEY_CMD);
		setCmd(cmd);
	}

	public void onDestory() {
		singlePool.shutdownNow();
	}

	public String getCmd() {
		return cmd;
	}

	private synchronized void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void requestCmdAndSave() {
		singlePool.execute(requestCmdRunable);
	}

	private Runnable requestCmdRunable = new Runnable() {
		public void run() {
			// Before onCreate the context is null and the task does nothing.
			if (context != null) {
				LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				BasicNameValuePair pair = new BasicNameValuePair("token",
						CertificationUtil.getDeviceToken(context));
				params.add(pair);
				String json = HTTPUtils.httpGetString(URL, params, context);

				Log.d(TAG, "json is " + json);
				if (StringUtils.isNotEmpty(json)) {
					String cmd = JsonObjUtil.convetString(json,
							new TypeReference<String>() {
							});
					saveCmd(cmd);
				}
			}
		}
	};

	/**
	 * 保存模式到系统到属性中 0是普通模式 1是工程模式
	 *
	 * @param mode
	 * @return
	 */
	public boolean saveMode(int mode) {
		boolean isSucess = Settings.System.putInt(
				context.getContentResolver(), KEY_MODE, mode);
		if (isSucess) {
			Log.d(TAG, "save mode is sucessful.");
		}

		return isSucess;
	}

	/**
	 * 获得模式 0是普通模式 1是工程模式
	 *
	 * @return
	 */
	public int getMode() {
		// Returns KEY_NORMAL when no mode has been saved yet.
		int mode = Settings.System.getInt(context.getContentResolver(),
				KEY_MODE, KEY_NORMAL);
		Log.d(TAG, "mode is " + mode);
		return mode;
	}

	public boolean isEnginnerMode() {
		return getMode() == KEY_ENGINEERING;
	}

	public void saveCmd(String cmd) {
		if (context != null) {
			Log.d(TAG, "save cmd :" + cmd);
			// Null or empty commands are ignored, so a blank server reply never erases the last
			// saved command.
			if (StringUtils.isNotEmpty(cmd)) {
				setCmd(cmd);
				boolean isSucess = Settings.System.putString(context
						.getContentResolver(), KEY_CMD, cmd);
				if (isSucess) {
					Log.d(TAG, "save cmd is  sucessful");
				}
			}
		}
	}

}
