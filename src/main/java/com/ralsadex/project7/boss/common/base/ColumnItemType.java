/*
 * Maps each kind of column item to a fixed integer code, 0 to 4, read through getCode.
 */
package com.ralsadex.project7.boss.common.base;

public enum ColumnItemType {
	VIDEO(0),//视频
	SUBJECT(1),//专题
	CHANNEL(2),//频道
	APP(3),//应用
	VIDEO_CATEGORY(4);//视频类型
	
	private int code;

	public int getCode() {
		return code;
	}

	private ColumnItemType(int code){
		this.code = code;
	}
}
