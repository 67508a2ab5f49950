/*
 * Two favourite types, video and drama, each with a fixed int code, 0 and 1, that getCode returns.
 */
package com.ralsadex.project7.boss.common.enums;

public enum FavorTypeEnum {

	VIDEO(0),
	DRAMA(1);

	// 成员变量
	private int code;

	// 构造方法
	private FavorTypeEnum(int code) {
		this.code = code;
	}

	// 普通方法
	public int getCode() {
		return this.code;
	}

}
