/*
 * Enumerates push message templates, each with an Integer key, a Chinese display label and the
 * earliest app version string that supports it. getFromKey resolves a stored key to its type. The
 * version stays plain text and is never parsed or compared here.
 */
package com.ralsadex.project7.boss.common.enums;

public enum PushMessageTypeEnum {

	PROMPT(0, "提示模板", "1.1.3.140406"),
	CHANNEL(1, "频道模板", "1.1.3.140406"),
	APP(2, "应用模板", "1.1.3.140406"),
	PUSH(3, "推送模板", "1.1.3.140406"),
	PAGE_JUMP(4, "页面跳转模板", "1.1.14.2"),
	VIDEO(5, "影视模板", "1.1.15.x"),
	SUBJECT(6, "专题模板", "1.1.15.x"),
	ACTIVITY(7, "活动模板", "1.1.15.x");

	/**
	 * 消息类型标识键
	 */
	private Integer key;

	/**
	 * 消息类型标识显示属性值
	 */
	private String value;

	/**
	 * 模板初始启用的版本
	 */
	private String startApkVersion;
	
	private PushMessageTypeEnum(Integer key, String value, String startApkVersion) {
		this.key = key;
		this.value = value;
		this.startApkVersion = startApkVersion;
	}

	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Integer.equals compares by value, not reference, so 4 gives PAGE_JUMP, while 8 or null gives
	 * null.
	 */
	public static final PushMessageTypeEnum getFromKey(Integer key) {
		for (PushMessageTypeEnum pmte : values()) {
			if (pmte.getKey().equals(key))
				return pmte;
		}
		return null;
	}

	public String getStartApkVersion() {
		return startApkVersion;
	}

	public void setStartApkVersion(String startApkVersion) {
		this.startApkVersion = startApkVersion;
	}

}
