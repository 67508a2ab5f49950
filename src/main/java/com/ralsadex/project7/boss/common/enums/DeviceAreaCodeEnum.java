/*
 * Seven region codes in which key and property hold the same two-letter string, with a lookup by
 * key.
 */
package com.ralsadex.project7.boss.common.enums;

public enum DeviceAreaCodeEnum {
	CN("CN","CN"),	
	HK("HK","HK"),
	LA("LA","LA"),
	NA("NA","NA"),
	EU("EU","EU"),
	AP("AP","AP"),
	AU("AU","AU");
	
	private String key;
	private String property;
	/**
	 * There is no access modifier here, but an enum constructor is implicitly private, so only the
	 * constants above can be created.
	 */
	DeviceAreaCodeEnum(String key,String property){
		this.key = key;
		this.property = property;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * Exact, case-sensitive match: "HK" gives HK, while "hk" or null gives null.
	 */
	public final static DeviceAreaCodeEnum getFromKey(String key) {
		DeviceAreaCodeEnum retn = null;
		for (DeviceAreaCodeEnum d : DeviceAreaCodeEnum.values()) {
			 if (d.getKey().equals(key)) {
	                retn = d;
	                break;
	            }
		}
		return retn;
	}
	

}
