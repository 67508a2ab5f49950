/*
 * Chip model codes in which key and property hold the same text, with a lookup by key.
 */
package com.ralsadex.project7.boss.common.enums;

public enum DeviceChipCodeEnum {
	/**
	 * The first two keys contain a space and mixed case, so the key is not always the same as the
	 * constant name.
	 */
	AMLOGICS801 ("AmLogic S801", "AmLogic S801"),
	AMLOGICS802 ("AmLogic S802", "AmLogic S802"),
	MS918 ("MS918", "MS918"),
	S805 ("S805","S805"),
	RT95("RT95","RT95"),
	MS828("MS828","MS828"),
	MTK5507("MTK5507","MTK5507");
	
	private String key;
    private String property;
    private DeviceChipCodeEnum (String key, String property) {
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
	 * Matches the exact key text, including space and case; passing the constant name AMLOGICS801
	 * instead of its key returns null, as does null.
	 */
	public final static DeviceChipCodeEnum getFromKey(String key) {
		DeviceChipCodeEnum retn = null;
		for (DeviceChipCodeEnum e : DeviceChipCodeEnum.values()) {
			if(e.getKey().equals(key)) {
				retn = e;
				break;
			}
		}
		return retn;
	}

}
