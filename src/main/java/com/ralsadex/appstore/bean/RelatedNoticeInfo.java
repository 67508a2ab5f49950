/*
 * Extends CommonInfo with a list of related notice items; the field starts null and setNoticeItems
 * stores the given list itself.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

import java.util.List;

/**
 * 相关公告信息
 */
public class RelatedNoticeInfo extends CommonInfo{

	private static final long serialVersionUID = 234773303425540481L;

	private List<RelatedNoticeItem> noticeItems;

	public List<RelatedNoticeItem> getNoticeItems() {
		return noticeItems;
	}

	public void setNoticeItems(List<RelatedNoticeItem> noticeItems) {
		this.noticeItems = noticeItems;
	}


	
}
