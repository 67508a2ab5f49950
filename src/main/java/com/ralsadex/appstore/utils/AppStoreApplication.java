/*
 * Sets the static instance and then, only in the main process (the one whose name equals the
 * package name), runs start-up setup: debug logging flag, dimensions, URL config, image loader,
 * x.Ext, a background repair of the download table, debug mode of two agents, and
 * AppStoreMainService. The repair reads rows left in transient statuses after a previous run and
 * rewrites them. Downloading or ready rows become PAUSE, with any partial file deleted and
 * progress reset. Waiting rows become unknown, installing or downloaded rows become install
 * failed, and rows without an appid are deleted. It also keeps a notice list that other code can
 * set and read.
 */
package com.ralsadex.appstore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dataeye.channel.tv.DCChannelAgent;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ralsadex.appstore.downloader.FileService;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.appstore.utils.urlconfig.InfUrlConfig;
import com.ralsadex.appstore.utils.urlconfig.OuternetFormalUrl;
import com.ralsadex.gamecenter.datag.DataGAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xutils.x;

/**
 *
 * App Store Application class
 */
public class AppStoreApplication extends Application
{

	/**
	 * Assigned first in onCreate, in every process, so getInstance returns null only before
	 * onCreate runs.
	 */
	private static AppStoreApplication instance;

	private List<String> noticeList;

	@Override
	public void onCreate()
	{
		instance = this;

		// If the name cannot be read, it is null and none of the setup below runs.
		String processName = getProcessName();
		if (processName != null)
		{
			boolean defaultProcess = processName.equals(getPackageName());
			if (defaultProcess)
			{
				// Only whether this file exists matters; its contents are never read.
				File file = new File("/system/etc/log.log");
				if (file.exists())
				{
					GameLog.DEBUG = true;
				}
				else
				{
					GameLog.DEBUG = false;
				}
				// 初始化分辨率
				DimensManager.init(getApplicationContext());
				// 初始化地址正式服务器地址
				InfUrlConfig.initUrlAddrConfig();
				// 初始化图片加载器
				AppStoreApplication.initImageLoader(instance);
				//初始化app engine
				x.Ext.init(this);

				// init database
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						updateDatabase();
					}
				}).start();

				// Debug mode is on whenever INF_URLS is not an OuternetFormalUrl. This check
				// depends on InfUrlConfig.initUrlAddrConfig having run earlier in this method.
				DCChannelAgent.setDebugMode(!(InfUrlConfig.INF_URLS instanceof OuternetFormalUrl));
				DataGAgent.setDebugMode(!(InfUrlConfig.INF_URLS instanceof OuternetFormalUrl));
				startService(new Intent(AppStoreApplication.this, AppStoreMainService.class));
			}
		}
	}

	public static AppStoreApplication getInstance()
	{
		return instance;
	}

	/**
	 * Looks up the name in ActivityManager's running-process list. It returns null when that list
	 * is null or no entry has the given pid.
	 */
	public static String getProcessName(Context context, int pid)
	{
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null)
		{
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps)
		{
			if (procInfo.pid == pid)
			{
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * /proc/<pid>/cmdline holds NUL-terminated arguments. trim removes trailing NULs and spaces
	 * because it strips every char up to U+0020. Any failure, including an empty file where
	 * readLine returns null, is caught and yields null.
	 */
	public static String getProcessName()
	{
		String procName = null;
		try
		{
			// 获取当前进程的ID
			int pid = android.os.Process.myPid();
			// 读取/proc/pid/cmdline文件可以获取当前进程的名称
			File mFile = new File("/proc/" + pid + "/cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(mFile));
			procName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return procName;

	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	/**
	 * 初始化图片加载器
	 */
	public static void initImageLoader(Context context)
	{
		try
		{
			// The disk cache is capped at 100 MiB (104857600 bytes) and names files by the MD5 of
			// the image key. The memory cache is capped at 5 MiB, and loader threads run at
			// priority 3 (NORM_PRIORITY 5 minus 2). If building this throws, the exception is only
			// printed and ImageLoader stays uninitialized.
			LruDiskCache lruDiscCache =
				new LruDiskCache(new File(context.getCacheDir() + "/image_cache"), new Md5FileNameGenerator(), 100 * 1024
					* 1024);
			ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
					.diskCache(lruDiscCache).tasksProcessingOrder(QueueProcessingType.FIFO).build();
			ImageLoader.getInstance().init(config);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private Cursor checkDoloadStatus()
	{
		// The five placeholders must match the five array entries. Rows in PAUSE, failed or
		// install-success states are not selected and so are left unchanged.
		String selcetion = "downloadstatus in (?,?,?,?,?)";
		String[] selcetions = { AppConst.WAITING_DOWNLOAD, AppConst.DWONLOADING, AppConst.INSTALLING, AppConst.READY_DOWNLOAD,
			AppConst.DWONLOAD_SUCCESSED };
		Cursor cursor = AppDownloadStateUtils.qureyBySelection(this, selcetion, selcetions);
		return cursor;
	}

	/**
	 * 更新数据库
	 */
	private void updateDatabase()
	{
		Cursor cursor = checkDoloadStatus();
		while (cursor.moveToNext())
		{
			String status = cursor.getString(cursor.getColumnIndex("downloadstatus"));
			String appid = cursor.getString(cursor.getColumnIndex("appid"));
			// APP没有有效的appid
			if (appid == null || appid.isEmpty())
			{
				// 直接删除该条记录
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String selction = "_id=?";
				AppDownloadStateUtils.delete(this, selction, id);
			}
			else if (status.equals(AppConst.DWONLOADING) || status.equals(AppConst.READY_DOWNLOAD))
			{
				// 判断文件是否存在
				String filePath = cursor.getString(cursor.getColumnIndex("downloaddiskpath"));
				String url = cursor.getString(cursor.getColumnIndex("downloadurl"));
				// The file, its progress and its FileService record for the URL are cleared only
				// when the path is non-empty and the file exists. The row becomes PAUSE in every
				// case.
				if (StringUtils.isNotEmpty(filePath))
				{
					File file = new File(filePath);
					if (file.exists())
					{
						file.delete();
						// 重置下载进度
						resetDownloadPercent(appid);
						if (StringUtils.isNotEmpty(url))
						{//删除该url的下载记录
							new FileService(getApplicationContext()).delete(url);
						}
					}
				}
				this.updateStatus(appid, AppConst.PAUSE);
			}
			else if (status.equals(AppConst.WAITING_DOWNLOAD))
			{
				// 写成unknow
				this.updateStatus(appid, AppConst.UNKONWN_APP);
			}
			else if (status.equals(AppConst.INSTALLING))
			{
				// An install or a finished download left over from a previous run is recorded as
				// INSTALL_FAILED.
				updateStatus(appid, AppConst.INSTALL_FAILED);
			}
			else if (status.equals(AppConst.DWONLOAD_SUCCESSED))
			{
				updateStatus(appid, AppConst.INSTALL_FAILED);
			}
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	/**
	 * 更新下载状态
	 */
	private void updateStatus(String appid, String error)
	{
		// appid is always set here and is non-empty for every row reaching this point, so update
		// never takes its package-name branch.
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", appid);
		updateValue.put("downloadstatus", error);
		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * 重置下载百分比为0
	 */
	private void resetDownloadPercent(String id)
	{
		ContentValues updateValue = new ContentValues();
		updateValue.put("appid", id);
		// Column name as written, downloadpresent. It is reset to 0 together with the deleted
		// partial file.
		updateValue.put("downloadpresent", 0);

		AppDownloadStateUtils.update(this, updateValue);
	}

	/**
	 * null until setNoticeList is called. The setter stores the given list reference itself.
	 */
	public List<String> getNoticeList()
	{
		return noticeList;
	}

	public void setNoticeList(List<String> noticeList)
	{
		this.noticeList = noticeList;
	}

}
