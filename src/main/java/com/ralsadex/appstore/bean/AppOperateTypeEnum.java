/*
 * Lists the operating devices an app supports, each with a lookup key and a Chinese display label,
 * and maps a key string back to its constant.
 */
package com.ralsadex.appstore.bean;

public enum AppOperateTypeEnum {
	// 0：MOBILE（手机）；1:JOYSTICK（手柄）；2：REMOTE_CONTROLER（遥控器）3：SPORTS_BLANKET
	MOBILE("MOBILE", "手机"),				JOYSTICK("JOYSTICK", "手柄"), REMOTE_CONTROLER("REMOTE_CONTROLER", "遥控器"),SPORTS_BLANKET("SPORTS_BLANKET", "智能运动毯");

	AppOperateTypeEnum(String key, String propery) {
		this.key = key;
		this.propery = propery;
	}

	private String key;

	private String propery;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPropery() {
		return propery;
	}

	public void setPropery(String propery) {
		this.propery = propery;
	}

	/**
	 * Scans values() in declared order with a case-sensitive equals, so "JOYSTICK" yields
	 * JOYSTICK, while "joystick", an unknown key or null all return null.
	 */
	public static final AppOperateTypeEnum getFromKey(String key) {
		if (key != null) {
			for (AppOperateTypeEnum type : AppOperateTypeEnum.values()) {
				if (type.getKey().equals(key)) {
					return type;
				}
			}
		}
		return null;
	}

}
