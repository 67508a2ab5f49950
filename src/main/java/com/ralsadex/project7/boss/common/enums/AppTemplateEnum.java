/*
 * Template identifiers for ranking and collection pages, each key equal to its constant name, with
 * a description.
 */
package com.ralsadex.project7.boss.common.enums;

public enum AppTemplateEnum {
	APPSTORE_APPCOLLECTION_RANK_TEMPLATE_01("APPSTORE_APPCOLLECTION_RANK_TEMPLATE_01","应用商店排行榜模板01"),
	APPSTORE_APPCOLLECTION_TEMPLATE_01("APPSTORE_APPCOLLECTION_TEMPLATE_01","应用商店合集模板01");
	
	
	private String key;
    private String desc;
    private AppTemplateEnum(String key, String desc) {
    	this.key = key;
    	this.desc = desc;
    }
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Linear scan over values() that returns the first constant whose key equals the argument, or
	 * null when nothing matches, including for a null argument.
	 */
	public final static AppTemplateEnum getFromKey(String key) {
		AppTemplateEnum retn = null;
		
		for (AppTemplateEnum e : AppTemplateEnum.values()) {
			if (e.getKey().equals(key)) {
				retn = e;
				break;
			}
		}
		
		return retn;
	}
}
