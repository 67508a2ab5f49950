/*
 * Stores per-thread download progress in the downloader table, one row per downpath and threadid
 * with its downlength. getData reads a path's rows into a map, save replaces them, update changes
 * only rows that already exist, and delete clears them; createFileDir prepares the target file.
 * Database errors are printed and swallowed, so callers get an empty or partial result rather than
 * an exception.
 */
package com.ralsadex.appstore.downloader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralsadex.appstore.provider.AppDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务bean , 数据库操作类
 * 
 */
public class FileService {
	private AppDatabaseHelper openHelper;

	public FileService(Context context) {
		openHelper = AppDatabaseHelper.getInstance(context);
	}

	/**
	 * 获取每条线程已经下载的文件长度
	 */
	public Map<Integer, Integer> getData(String path) {

		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();

			cursor = db
					.rawQuery(
							"select threadid, downlength from downloader where downpath=?",
							new String[] { path });
			while (cursor.moveToNext()) {
				// If several rows share a threadid, the last one read wins.
				data.put(cursor.getInt(0), cursor.getInt(1));
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			// On a query error, the rows read so far are returned.
			return data;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * 保存每条线程已经下载的文件长度
	 * 
	 * @param map
	 *            map中存放的是线程id和已下载的文件长度
	 */
	public void save(String path, Map<Integer, Integer> map) {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			// The delete and the inserts commit together, so a failure partway leaves the earlier
			// rows for this path intact.
			db.beginTransaction();
			try {
				db.execSQL("delete from downloader where downpath=?",
						new Object[] { path });
				for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
					db.execSQL(
							"insert into downloader(downpath, threadid, downlength) values(?,?,?)",
							new Object[] { path, entry.getKey(),
									entry.getValue() });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建文件所在的文件夹，如果不存在
	 * @param fileSavePath 文件绝对路径
	 */
	void createFileDir(String fileSavePath) {
		// The path must contain '/'; otherwise lastIndexOf returns -1 and substring throws.
		String fileDir = fileSavePath.substring(0, fileSavePath.lastIndexOf('/'));
		File fileSaveDir = new File(fileDir);
		if(!fileSaveDir.exists()){
			fileSaveDir.mkdirs();
		}
		try {
			// createNewFile leaves an existing file untouched.
			new File(fileSavePath).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 实时更新每条线程已经下载的文件长度
	 */
	public void update(String path, Map<Integer, Integer> map) {

		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();

			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				// UPDATE changes only existing rows, so a thread with no row written by save
				// records nothing.
				db.execSQL("update downloader set downlength=? where downpath=? and threadid=?", new Object[]{entry.getValue(), path,
						entry.getKey()});
			};
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 当文件下载完成后，删除对应的下载记录
	 */
	public void delete(String path) {

		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			db.execSQL("delete from downloader where downpath=?", new Object[]{path});
			Log.d("cedar", "delete from downloader where downpath=" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
