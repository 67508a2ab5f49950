/*
 * Extends ColumnItem with a position index and an array of poster URLs; both stay null until set
 * and are stored exactly as given.
 */
package com.ralsadex.project7.boss.common.vo;

import com.ralsadex.project7.boss.program.column.valueobject.ColumnItem;

public class MyColumnItem extends ColumnItem {
	
	private Integer index;
	
	private String[] posterUrls;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String[] getPosterUrls() {
		return posterUrls;
	}

	public void setPosterUrls(String[] posterUrls) {
		this.posterUrls = posterUrls;
	}
	

}
