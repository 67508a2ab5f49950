/*
 * Maps a numeric string code to a sort field name: title, publishdate or createdate. getFromKey
 * converts a code received as text into the matching field.
 */
package com.ralsadex.project7.boss.common.enums;

public enum StbStartSortProperty {

	TITLE("0", "title"),
	PUBLISHDATE("2", "publishdate"),
	CREATEDATE("3", "createdate");

	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String propery;

	private StbStartSortProperty(String key, String propery) {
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
	 * The codes are "0", "2" and "3" with no "1", so "1" returns null, as do null and any other
	 * unmatched string.
	 */
	public static final StbStartSortProperty getFromKey(String key) {
		for (StbStartSortProperty spe : values()) {
			if (spe.getKey().equals(key))
				return spe;
		}
		return null;
	}

}
