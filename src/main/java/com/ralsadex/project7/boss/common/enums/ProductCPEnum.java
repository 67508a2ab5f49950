/*
 * Lists three product sources, each with a lowercase string key and a Chinese display name.
 * getFromKey turns a stored key back into its constant.
 */
package com.ralsadex.project7.boss.common.enums;

public enum ProductCPEnum {
	
	YIXUN("yixun", "易迅"),
	TAOBAO("taobao", "淘宝"),
	JIONGDONG("jingdong", "京东");

	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String propery;

	private ProductCPEnum(String key, String propery) {
		this.key = key;
		this.propery = propery;
	}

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
	 * Matches the lowercase key strings, not the constant names, so "YIXUN" returns null while
	 * "yixun" returns YIXUN.
	 */
	public static final ProductCPEnum getFromKey(String key) {
		for (ProductCPEnum pcpe : values()) {
			if (pcpe.getKey().equals(key))
				return pcpe;
		}
		return null;
	}

}
