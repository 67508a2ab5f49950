/*
 * Lists seven broadcasters, each keyed by a string identical to its constant name and paired with
 * its Chinese full name. Because keys equal names, getFromKey returns the same constant as valueOf
 * for a known key. For an unknown key it returns null instead of throwing.
 */
package com.ralsadex.project7.boss.common.enums;

public enum TVStationEnum {

	CHINA_NET("CHINA_NET", "中国网络电视台"),
	SHANGHAI_NEWS("SHANGHAI_NEWS", "上海文广新闻传媒集团"),
	HUA_SHU("HUA_SHU", "华数传媒"), 
	SOUTH("SOUTH", "南方传媒"), 
	HU_NAN("HU_NAN", "湖南电视台"),
	CHINA_INTER("CHINA_INTER", "中国国际广播电台"),
	CHINA_PEOPLE("CHINA_PEOPLE", "中央人民电台");

	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String propery;

	private TVStationEnum(String key, String propery) {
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

	public static final TVStationEnum getFromKey(String key) {
		for (TVStationEnum tvse : values()) {
			if (tvse.getKey().equals(key))
				return tvse;
		}
		return null;
	}

}
