/*
 * Input device types, each key equal to its constant's own name, with a label and a lookup by key.
 */
package com.ralsadex.project7.boss.common.enums;

public enum AppOperateTypeEnum {
    MOBILE("MOBILE","手机"),
    JOYSTICK("JOYSTICK","手柄"),
    REMOTE_CONTROLER("REMOTE_CONTROLER","遥控器");
    
    private String key;
    private String propery;
    private AppOperateTypeEnum (String key, String propery) {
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
	 * Case-sensitive match: "MOBILE" returns MOBILE, while "mobile" or null returns null. valueOf
	 * would find the same constants, but it throws instead of returning null.
	 */
	public final static AppOperateTypeEnum getFromKey(String key){
		AppOperateTypeEnum retn = null;
		for (AppOperateTypeEnum e : AppOperateTypeEnum.values()) {
			if(e.getKey().equals(key)) {
				retn = e;
				break;
			}
		}
		return retn;
	}

}
