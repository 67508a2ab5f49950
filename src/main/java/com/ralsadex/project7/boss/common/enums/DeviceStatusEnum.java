/*
 * Defines the three activation and login states of a device, each pairing a string key with a
 * Chinese label. getFromKey turns a stored key back into its constant.
 */
package com.ralsadex.project7.boss.common.enums;

public enum DeviceStatusEnum {
	NO_ACTIVE("NO_ACTIVE","未激活"),
	ACTIVE_NO_LOGIN("ACTIVE_NO_LOGIN","已激活未登录"),
	ACTIVE_LOGIN("ACTIVE_LOGIN","已激活已登录");
	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String propery;

	private DeviceStatusEnum(String key, String propery) {
		this.key = key;
		this.propery = propery;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Each constant is one shared instance, so a new key here changes what getFromKey matches for
	 * every caller.
	 */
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
	 * Matching is exact and case-sensitive, and a null or unknown key returns null rather than
	 * throwing.
	 */
	public static final DeviceStatusEnum getFromKey(String key) {
		for (DeviceStatusEnum dse : values()) {
			if (dse.getKey().equals(key))
				return dse;
		}
		return null;
	}

}
