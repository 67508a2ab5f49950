/*
 * Classifies how an IP address was obtained (passed directly from another page, bound through an
 * account, or found on the same local network) with a string key and description. getFromKey maps
 * a key back to its type.
 */
package com.ralsadex.project7.boss.common.enums;

public enum IpTypeEnum {

	/**
	 * “直接从其他页面传递过来的IP”
	 */
	DIRECT("DIRECT","直接从其他页面传递过来的IP"),

	/**
	 * “微信绑定IP”
	 */
	BIND("BIND","微信绑定IP"),

	/**
	 * “同一个局域网IP”
	 */
	LOCAL("LOCAL","同一个局域网IP");

	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String desc;

	private IpTypeEnum(String key, String desc) {
		this.key = key;
		this.desc = desc;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getdesc() {
		return this.desc;
	}

	public void setdesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Matching is exact and case-sensitive, so "bind" or null returns null while "BIND" returns
	 * BIND.
	 */
	public static final IpTypeEnum getFromKey(String key) {
		for (IpTypeEnum ite : values()) {
			if (ite.getKey().equals(key))
				return ite;
		}
		return null;
	}

}
