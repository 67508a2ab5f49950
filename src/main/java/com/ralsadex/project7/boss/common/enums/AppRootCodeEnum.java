/*
 * Two root category codes, one for games and one for ordinary apps, each with a description.
 */
package com.ralsadex.project7.boss.common.enums;

public enum AppRootCodeEnum {
	GAME_APP("GAME_APP_ROOT_CATEGORY","游戏分类编码"),
	NORMAL_APP("NORMAL_APP_ROOT_CATEGORY","应用分类编码");
	
	private String key;
	private String desc ;
	private AppRootCodeEnum (String key,String desc) {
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
	 * Returns the constant whose key equals the argument, e.g. "GAME_APP_ROOT_CATEGORY" gives
	 * GAME_APP; the constant name alone, "GAME_APP", gives null.
	 */
	public final static AppRootCodeEnum getFromKey(String key){
		AppRootCodeEnum retn = null;
		
		for (AppRootCodeEnum e : AppRootCodeEnum.values()) {
			if (e.getKey().equals(key)) {
				retn = e;
				break;
			}
		}
		
		return retn;
	}

}
