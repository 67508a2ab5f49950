/*
 * Persists the cutscene playlist JSON in a private app file and deletes cached media that a newer
 * playlist no longer uses. saveCutscenes writes the JSON, readCutscenes reads it back as UTF-8
 * text, and getCutscenesList parses it. clearCache compares the saved list with the latest one, so
 * it must run before saveCutscenes replaces the file. A cutscene is identified only by the first
 * entry of its contents, which also names its cached file.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;

import com.ralsadex.appstore.bean.CutscenesBean;
import com.ralsadex.project7.boss.common.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

public class CutscenesUtils {

	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_PICTURE = "picture";
	
	private static final String CUTSCENES_FILE = "cutscenes";
	
	/**
	 * 过滤缓存中没用的视频
	 * @param context
	 * @param json 最新的播放列表json串
	 * @param list 最新的播放列表对象
	 */
	public static void clearCache(Context context, String json, List<CutscenesBean> list) {
		// An empty json means the new playlist is empty. Every cached file of the saved list is
		// then deleted, and list is ignored.
		if (StringUtils.isEmpty(json)) {
			List<CutscenesBean> list2 = getCutscenesList(context);
			if (list2 == null || list2.isEmpty()) {
				return ;
			}
			for (CutscenesBean cathe: list2) {
				String videoUrl = cathe.getCutscenesContents().get(0);
				// The cached name is the URL's MD5 plus the URL's extension, e.g. ".../intro.mp4"
				// becomes "<md5>.mp4" in the files directory.
				String filename = context.getFilesDir() + "/" + MD5.MD5(videoUrl) + videoUrl.substring(videoUrl.lastIndexOf("."));
				File catheFileTemp = new File(filename);
				if (catheFileTemp.exists()) {
					GameLog.i(CutscenesUtils.class, "delete file: " + catheFileTemp.getAbsolutePath());
					catheFileTemp.delete();
				}
			}
			return ;
		}
		// Nothing is deleted when the new list is empty or there is no readable saved list.
		if (list == null || list.isEmpty()) {
			return;
		}
		List<CutscenesBean> cacheList = getCutscenesList(context);
		if (cacheList == null || cacheList.isEmpty()) {
			return;
		}
		int countOfCache = cacheList.size();
		for (int index = 0; index < countOfCache; index++) {
			CutscenesBean bean = cacheList.get(index);
			boolean found = false;
			for (CutscenesBean temp: list) {
				if (temp.getCutscenesContents().get(0).equals(bean.getCutscenesContents().get(0))) {
					found = true;
					break;
				}
			}
			// Files are removed only for saved cutscenes whose first URL appears nowhere in the
			// new list. Missing files are skipped.
			if (!found) {
				String videoUrl = bean.getCutscenesContents().get(0);
				String filename = context.getFilesDir() + "/" + MD5.MD5(videoUrl) + videoUrl.substring(videoUrl.lastIndexOf("."));
				File catheFileTemp = new File(filename);
				if (catheFileTemp.exists()) {
					GameLog.i(CutscenesUtils.class, "delete file: " + catheFileTemp.getAbsolutePath());
					catheFileTemp.delete();
				}
			}
		}
	}
	
	/**
	 * 判断第一个过场内容的路径是否相同
	 * @param bean
	 * @param bean2
	 * @return
	 */
	public static boolean equalsCutscenes(CutscenesBean bean, CutscenesBean bean2) {
		// Both null counts as equal and exactly one null as unequal. Otherwise only the first
		// content entry is compared.
		if (bean == null && bean2 == null) {
			return true;
		} 
		if (bean != null && bean2 != null) {
			return bean.getCutscenesContents().get(0).equals(bean2.getCutscenesContents().get(0));
		}
		return false;
	}
	
	public static void saveCutscenes(Context context, String cutscenes) {
		// The old file is deleted first, then rewritten privately under the same name that
		// readCutscenes reads.
		File file = new File(context.getFilesDir() + "/" + CUTSCENES_FILE);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(CUTSCENES_FILE, Context.MODE_PRIVATE);
			fos.write(cutscenes.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StorageUtils.closeQuietly(fos);
		}
	}
	

	/**
	 * 如果不存在缓存或解析出错都返回null,有内容则返回内容
	 * @param context
	 * @return
	 */
	public static List<CutscenesBean> getCutscenesList(Context context) {
		String json = readCutscenes(context);
		List<CutscenesBean> list = null;
		// The result is null when the file is missing, empty or unparsable, so callers must check
		// for both null and empty.
		if (json != null && !StringUtils.isEmpty(json)) {
			try {
				list = JSONParser.parseCutscenesBeanList(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	

	public static String readCutscenes(Context context) {
		String res = null;
		File file = new File(context.getFilesDir() + "/" + CUTSCENES_FILE);
		if (file.exists()) {
			try {
				FileInputStream fin = context.openFileInput(CUTSCENES_FILE);
				
				int length = fin.available();
				byte [] buffer = new byte[length];
				fin.read(buffer);
				fin.close();
				res = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

}
