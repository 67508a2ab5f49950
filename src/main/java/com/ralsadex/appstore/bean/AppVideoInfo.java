/*
 * Extends CommonInfo with a list of video items; the list stays null until setItemInfos is called,
 * and the setter keeps the caller's list itself.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

import java.util.List;

public class AppVideoInfo extends CommonInfo {

	private static final long serialVersionUID = -8097902648498295179L;

	List<AppVideoItemInfo> itemInfos;

	public List<AppVideoItemInfo> getItemInfos() {
		return itemInfos;
	}

	public void setItemInfos(List<AppVideoItemInfo> itemInfos) {
		this.itemInfos = itemInfos;
	}
}
