/*
 * Holds the unpacked contents of an uploaded zip: the spreadsheet entry, a map from entry path to
 * file item, and a map of folder paths. The lookup methods find an app's APK, its screenshots and
 * its required folders by testing those path keys against the app name. The keyword constants give
 * the file and folder names those tests use. Both maps start empty and are meant to be filled
 * before any lookup.
 */
package com.ralsadex.project7.boss.application.app.dto;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUploadZip implements Serializable{
	
	private static final long serialVersionUID = 7927452615175010778L;
	public static final String EXCEL_NAME = "appData.xls";
	public static final String IYOYO_EXCEL_NAME = "gameAppIyoyoData.xls"; // 如悠游游戏应用excel文件导入名称
	public static final String ICON_KEY_WORD = "app";
	public static final String LARGE_ICON_KEY_WORD = "largeIcon";
	public static final String BLOCK_KEY_WORD = "色块";
	public static final String POSTER_KEY_WORD = "海报";
	public static final String SCREENSHOT_KEY_WORD = "截图";
	public static final String GUI_FOLDER_KEY_WORD = "GUI";
	public static final String SCREENSHOT_FOLDER_KEY_WORD = "截图";
	
	private AppUploadZipItem excelAppUploadZipItem;
	/**
	 * Keyed by the entry's path inside the zip. The screenshot lookup expects keys shaped like
	 * appName/截图/appName-1.png.
	 */
	private Map<String, AppUploadZipItem> fileItemMap;
	/**
	 * Only the keys are read here; the values are never consulted.
	 */
	private Map<String, String> folderMap;
	
	public AppUploadZip(){
		this.fileItemMap = new HashMap<String, AppUploadZipItem>();
		this.folderMap = new HashMap<String, String>();
	}
	
	public AppUploadZipItem getExcelAppUploadZipItem() {
		return excelAppUploadZipItem;
	}
	public void setExcelAppUploadZipItem(AppUploadZipItem excelAppUploadZipItem) {
		this.excelAppUploadZipItem = excelAppUploadZipItem;
	}
	public Map<String, AppUploadZipItem> getFileItemMap() {
		return fileItemMap;
	}
	public void setFileItemMap(Map<String, AppUploadZipItem> fileItemMap) {
		this.fileItemMap = fileItemMap;
	}
	public Map<String, String> getFolderMap() {
		return folderMap;
	}
	public void setFolderMap(Map<String, String> folderMap) {
		this.folderMap = folderMap;
	}
	
	/**
	 * Scans every key and compares it ignoring case, returning null when nothing matches. If
	 * several keys differ only by case, HashMap iteration order decides which one is returned.
	 */
	public AppUploadZipItem getItemByKey(String key){
		
		AppUploadZipItem result = null;
		for(String tempKey : this.fileItemMap.keySet()){
			if(tempKey.equalsIgnoreCase(key)){
				result = this.fileItemMap.get(tempKey);
			}
		}
		return result;
	}
	
	/**
	 * 根据应用名称，获得对应的APK文件
	 * 
	 * @param appName
	 * @return
	 */
	public AppUploadZipItem getApkItemByAppName(String appName){
		
		AppUploadZipItem result = null;
		for(String tempKey : this.fileItemMap.keySet()){
			// The apk suffix check is case-sensitive, and appName may appear anywhere in the path.
			// The first hit in HashMap order is returned, so "Foo" also matches
			// "FooBar/FooBar.apk".
			if(tempKey.endsWith("apk") && tempKey.indexOf(appName) != -1){
				result = this.fileItemMap.get(tempKey);
				break;
			}
		}
		return result;
	}
	
	/**
	 * 根据应用名称获得多张截图，并且按顺序排序
	 * 
	 * @param appName
	 * @return
	 */
	public List<AppUploadZipItem> getScreenshotItemList(String appName){
		List<AppUploadZipItem> result = new ArrayList<AppUploadZipItem>();
		List<String> keyList = new ArrayList<String>();
		// For appName "Foo" this gives the prefix "Foo/截图/Foo-".
		String screenShotFolderPath = appName + "/" + SCREENSHOT_FOLDER_KEY_WORD + "/" + appName +"-"; 
		
		for(String tempKey : fileItemMap.keySet()){
			// Only the suffixes png, PNG, jpg and JPG pass, so a mixed-case "Png" file is skipped.
			if(tempKey.startsWith(screenShotFolderPath) && 
					(tempKey.endsWith("png") || tempKey.endsWith("PNG") 
							|| tempKey.endsWith("jpg") || tempKey.endsWith("JPG"))){
				keyList.add(tempKey);
			}
		}
		
		if(!keyList.isEmpty()){
			// The sort compares whole keys as strings, so "Foo-10.png" comes before "Foo-2.png".
			// Numbers above 9 therefore need zero padding to keep their order.
			Collections.sort(keyList);
		}
		
		for(String key :keyList){
			result.add(this.fileItemMap.get(key));
		}
		
		return result;
	}
	
	/**
	 * 检查是否包含上传的文件夹（同时包括命名应用名称的GUI文件夹和截图的文件夹）
	 * 
	 * @param appName
	 * @return
	 */
	public boolean checkIfFolderExitsByAppName(String appName){
		boolean result = Boolean.FALSE;
		
		boolean guiFolderResult = Boolean.FALSE;
		boolean screenshotFolderResult = Boolean.FALSE;
		
		// A blank or null name returns false without scanning any keys.
		if(!StringUtils.isBlank(appName)){
			for(String key : folderMap.keySet()){
				// Both checks are substring tests on the full folder key, so the name and the
				// keyword can appear in any segment of the path.
				if(key.indexOf(appName) != -1 && key.indexOf(GUI_FOLDER_KEY_WORD) != -1){
					guiFolderResult = Boolean.TRUE;
					break;
				}
			}
			for(String key : folderMap.keySet()){
				if(key.indexOf(appName) != -1 && key.indexOf(SCREENSHOT_FOLDER_KEY_WORD) != -1){
					screenshotFolderResult = Boolean.TRUE;
					break;
				}
			}
			
			// True only when a GUI folder and a screenshot folder were both found for the name.
			result = ((guiFolderResult && screenshotFolderResult) ? Boolean.TRUE : Boolean.FALSE);
		}
		
		return result;
	}
}
