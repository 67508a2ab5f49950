/*
 * Gathers the outcome of an upload as one summary string and an ordered list of per-item results.
 * The constructor starts the summary as 处理完成 and the list as empty, and items are appended one at
 * a time.
 */
package com.ralsadex.project7.boss.application.app.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUploadResult implements Serializable{
	
	private static final long serialVersionUID = -8791261812108803963L;
	private String summary;
	private List<AppUploadResultItem> appUploadResultItemList;
	
	public AppUploadResult(){
		this.summary = "处理完成";
		this.appUploadResultItemList = new ArrayList<AppUploadResultItem>();
	}
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public List<AppUploadResultItem> getAppUploadResultItemList() {
		return appUploadResultItemList;
	}

	public void setAppUploadResultItemList(
			List<AppUploadResultItem> appUploadResultItemList) {
		this.appUploadResultItemList = appUploadResultItemList;
	}

	/**
	 * Appends to the current list. It fails with a NullPointerException if
	 * setAppUploadResultItemList was given null.
	 */
	public void addAppUploadResultItem(AppUploadResultItem appUploadResultItem){
		this.appUploadResultItemList.add(appUploadResultItem);
	}

	@Override
	public String toString() {
		
		// Each item is placed on its own line behind a CRLF. A null or empty list prints as
		// nothing after the equals sign.
		String itemListResult = "";
		if(appUploadResultItemList != null && !appUploadResultItemList.isEmpty()){
			for(AppUploadResultItem appUploadResultItem : appUploadResultItemList){
				itemListResult += "\r\n" + appUploadResultItem.toString();
			}
		}
		
		return "AppUploadResult [summary=" + summary + ", appUploadResultItemList="
				+ itemListResult + "]";
	}
	
	
}
