/*
 * Wraps the content provider under AppContract.AUTHORITY_URI for the download table. One app's row
 * is addressed by appending "download/id/<appid>", the whole table by "download", and inserts and
 * deletes use "download/insert/" and "download/delete/" paths. The synchronous query methods hand
 * back a Cursor that the caller must close. queryBySelection runs asynchronously and routes its
 * result to a CheckDatabaseCallback by action. insert and delete run as AsyncTasks, so they return
 * before the change lands. update finds the row by appid and falls back to a package-name lookup
 * when appid is missing.
 */
package com.ralsadex.appstore.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsadex.appstore.downloadServices.CheckDatabaseCallback;
import com.ralsadex.appstore.provider.AppContract;

import java.util.concurrent.Executors;

/**
 * 管理数据库
 */
public class AppDownloadStateUtils
{
	/**
	 * 创建一个ContentObserver观察者，用于观察appid的
	 */
	public static void createObserver(Context context, String appid, ContentObserver ab)
	{
		// notifyForDescendants is true, so the observer also fires for changes on deeper paths
		// under this app's row.
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/id/" + appid);

		context.getContentResolver().registerContentObserver(uri, true, ab);
	}

	/**
	 * 创建所有数据库订阅者 ,用于app的展示
	 */
	public static void createAllObserver(Context context, ContentObserver ab)
	{
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		context.getContentResolver().registerContentObserver(uri, true, ab);
	}

	/**
	 * 注销观察者
	 */
	public static void unregisterContentObserver(Context context, ContentObserver ab)
	{
		// Removes ab from every URI it was registered on, so one call undoes both createObserver
		// and createAllObserver.
		context.getContentResolver().unregisterContentObserver(ab);
	}

	/**
	 * 通过selction查询记录
	 */
	public static Cursor qureyBySelection(Context context, String selction, String[] selctions)
	{
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		// A null selection returns every row. ContentResolver.query may return null.
		Cursor cursor = context.getContentResolver().query(uri, null, selction, selctions, null);
		return cursor;
	}

	/**
	 * 通过appid查询
	 */
	public static Cursor queryByAppid(Context context, String appid)
	{
		// appid is appended to the path as is, with no escaping.
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/id/" + appid);
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		return cursor;
	}

	/**
	 * 开始或者取消下载时,异步查询,并等待回调处理下载
	 */
	public static void queryBySelection(
		String action,
		Context context,
		String where,
		String[] selctions,
		CheckDatabaseCallback mCheckDatabaseCallback,
		String[] paras)
	{
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		//开异步查询线程
		QueryHandler mQueryHandler =
			new QueryHandler(action, context.getContentResolver(), mCheckDatabaseCallback, paras);
		// Token 0 and a null cookie are passed, so the callback tells queries apart only by
		// action. AsyncQueryHandler delivers onQueryComplete on the Looper of the thread that
		// created the handler, so that thread needs a Looper.
		mQueryHandler.startQuery(0, null, uri, null, where, selctions, null);
	}

	public static Cursor queryByUri(Context context, Uri uri)
	{

		Cursor cusor = context.getContentResolver().query(uri, null, null, null, null);
		return cusor;
	}

	/**
	 * 通过下载保存的路径在数据库中查询
	 */
	public static Cursor queryBySavePath(Context context, String path)
	{
		Log.d("Ada queryBySavePath", "path = " + path);
		// The path is bound as a selection argument and compared exactly as given.
		String[] selectionArgs = { path };
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		Cursor cusor =
			context.getContentResolver().query(
				uri,
				null,
				"downloaddiskpath=?",
				selectionArgs,
				null);
		return cusor;
	}

	/**
	 * 通过包名查询当前数据库中是否已经包含该包的任务了
	 */
	public static Cursor queryByPackageName(Context context, String packageName)
	{
		Log.d("Ada queryByPackageName", "pkgName = " + packageName);
		String[] selectionArgs = { packageName };
		Uri uri = Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download");
		Cursor cusor =
			context.getContentResolver().query(
				uri,
				null,
				"apppackagename=?",
				selectionArgs,
				null);
		return cusor;
	}

	/**
	 * 更新数据库
	 */
	public static void update(Context context, ContentValues updateValue)
	{
		// appid takes priority. The package name is used only when appid is null or empty, and if
		// both are missing nothing is updated. For example, values {apppackagename:"p",
		// downloadstatus:"pause"} find the first row whose apppackagename is "p", take its appid,
		// and update that row.
		String appid = updateValue.getAsString("appid");
		String pkgName = updateValue.getAsString("apppackagename");
		if (appid != null && !appid.isEmpty())
		{
			String[] appids = { appid };
			Uri uri =
				Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/id/" + appid);
			Log.d("Ada AppDownloadStateUtils update", uri.toString());
			context.getContentResolver().update(uri, updateValue, "appid=?", appids);
		}
		else if (pkgName != null && !pkgName.isEmpty())
		{// 查数据库看有没有这个对应的pkgName
			Cursor cur = queryByPackageName(context, pkgName);
			// Only the first matching row is used, even if several rows share the package name.
			if (cur.moveToNext())
			{
				appid = cur.getString(cur.getColumnIndex("appid"));
				if (appid != null && !appid.isEmpty())
				{
					String[] appids = { appid };
					Uri uri =
						Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/id/" + appid);
					Log.d("Ada AppDownloadStateUtils update", uri.toString());
					context.getContentResolver().update(uri, updateValue, "appid=?", appids);
				}
			}
			if (cur != null)
			{
				cur.close();
			}

		}
	}

	/**
	 * 异步插入数据
	 * 
	 * @return 始终返回true
	 */
	public static boolean insert(Context context, String appid, String appsource, String downloadtype)
	{

		// Each call builds a new cached thread pool. Values are passed in the order appid,
		// appsource, downloadtype, which InsertTask reads by index.
		new InsertTask(context).executeOnExecutor(Executors.newCachedThreadPool(), new String[] {
			appid,
			appsource,
			downloadtype });
		// Returns true before the insert has run, so it says nothing about success.
		return true;
	}

	/**
	 * 删除记录
	 */
	public static void delete(Context context, String selction, String selctions)
	{
		// selction is the where clause and selctions is its single argument, which DeleteTask also
		// appends to the URI path.
		new DeleteTask(context).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { selction, selctions });
	}

	/**
	 * 查询并处理下载任务的回调类
	 */
	private static class QueryHandler extends AsyncQueryHandler
	{
		/**
		 * Keeps the call's action, callback and paras so that onQueryComplete can pass them on
		 * once the cursor arrives.
		 */
		private CheckDatabaseCallback mCheckDatabaseCallback;

		private String action;

		private String[] paras;

		public QueryHandler(String action, ContentResolver cr, CheckDatabaseCallback mCheckDatabaseCallback, String[] para)
		{
			super(cr);
			this.mCheckDatabaseCallback = mCheckDatabaseCallback;
			this.action = action;
			this.paras = para;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor)
		{
			super.onQueryComplete(token, cookie, cursor);
			// action must be non-null, because equals is called on it.
			if (action.equals(AppConst.START_ACTION))
			{
				mCheckDatabaseCallback.onStartDownloadCheckComplete(cursor, paras);
			}
			else if (action.equals(AppConst.CANCEL_DOWNLOAD_ACTION))
			{
				mCheckDatabaseCallback.onCanselDownloadCheckComplete(cursor, paras);
			}
			else
			{
				mCheckDatabaseCallback.onCheckComplete(action, cursor, paras);
			}

		}

	}

	/**
	 * 异步插入数据
	 */
	private static class InsertTask extends AsyncTask<String, String, String>
	{
		private Context mContext;

		public InsertTask(Context context)
		{
			super();
			mContext = context;
		}

		@Override
		protected String doInBackground(String... insertValue)
		{

			// Index 0 is the appid, used in both the URI and the row. Indexes 1 and 2 are
			// appsource and downloadtype.
			Uri uri =
				Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/insert/" + insertValue[0]);
			ContentValues insertValues = new ContentValues();
			insertValues.put("appid", insertValue[0]);
			insertValues.put("appsource", insertValue[1]);
			insertValues.put("downloadtype", insertValue[2]);
			// New rows start as WAITING_DOWNLOAD. If a row is still waiting when the app next
			// starts, AppStoreApplication.updateDatabase rewrites it to UNKONWN_APP.
			insertValues.put("downloadstatus", AppConst.WAITING_DOWNLOAD);
			mContext.getContentResolver().insert(uri, insertValues);
			return null;
		}
	}

	/**
	 * 异步删除数据
	 */
	private static class DeleteTask extends AsyncTask<String, String, String>
	{
		private Context mContext;

		public DeleteTask(Context context)
		{
			super();
			mContext = context;
		}

		@Override
		protected String doInBackground(String... deleteValue)
		{

			// For example, delete(ctx, "_id=?", "7") deletes through download/delete/7 with where
			// "_id=?" and args {"7"}.
			String[] selctions = { deleteValue[1] };
			Uri uri =
				Uri.withAppendedPath(AppContract.AUTHORITY_URI, "download/delete/" + deleteValue[1]);
			Log.d("Ada AppDownloadStateUtils delete", uri.toString());
			mContext.getContentResolver().delete(uri, deleteValue[0], selctions);
			return null;
		}
	}
}
