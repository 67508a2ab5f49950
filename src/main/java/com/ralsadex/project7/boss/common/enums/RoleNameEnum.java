/*
 * Names back-office modules such as the app library, media library and user management, each with
 * a string key and a Chinese description. getFromKey maps a key back to its module. The keys mix
 * snake_case, camelCase and upper case, so they must be used exactly as declared.
 */
package com.ralsadex.project7.boss.common.enums;

public enum RoleNameEnum {
	
	APP("app", "应用库"),
	APP_COLLECTION("app_collection", "应用专题库"),
	APP_STORE("app_store", "应用商店"),
	APP_HIERARCHY("app_hierarchy", "显示分类管理"),
	PRODUCT("product", "商品库"),
	PRODUCT_COLLECTION("product_collection", "商品专题库"),
	PRODUCT_COLLECTION_INTEGER("product_collection_integer", "商品专题集合库"),
	SMART_PLAY("smart_play", "智播库"),
	VIDEOS("videos", "媒资库"),
	SEARCHHOT("searchHot", "搜索热点"),
	SUBJECT("subject", "专题库"),
	COLUMN("column", "栏目库"),
	CHANNEL("channel", "频道化管理"),
	AUDITCOLUMN("auditColumn", "总编库"),
	ADS("ADS", "开机广告库"),
	MESSAGE("message", "消息管理"),
	ACCOUNT("account", "用户管理"),
	DEVICE("device", "设备管理"),
	WECHAT("wechat", "微信管理"),
	UPGRADE("upgrade", "升级"),
	IYOYOGAME("IyoyoGame", "悠游游戏"),
	SORTARRAY("sortArray", "排行榜");
	
	/**
	 * 状态标识键
	 */
	private String key;

	/**
	 * 状态标识属性值
	 */
	private String desc;

	private RoleNameEnum(String key, String desc) {
		this.key = key;
		this.desc = desc;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Each constant is a shared singleton, so a new key changes what getFromKey finds for every
	 * caller.
	 */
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
	 * Comparison is case-sensitive: "ads" returns null while "ADS" returns ADS, and "searchhot"
	 * misses SEARCHHOT, whose key is "searchHot".
	 */
	public static final RoleNameEnum getFromKey(String key) {
		for (RoleNameEnum rne : values()) {
			if (rne.getKey().equals(key))
				return rne;
		}
		return null;
	}

}
