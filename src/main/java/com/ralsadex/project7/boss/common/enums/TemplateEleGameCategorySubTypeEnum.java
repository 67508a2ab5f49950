/*
 * Pairs seven game category subtypes with the integer keys 81 to 87 and display labels, and offers
 * no lookup, so callers read getKey and getName directly.
 */
package com.ralsadex.project7.boss.common.enums;

public enum TemplateEleGameCategorySubTypeEnum {
    GAME_APP(81,"游戏APP"),
    GAME_COLLECTION(82,"游戏专题"),
    GAME_NECESSARY_CATEGORY(83,"游戏必玩"),
    GAME_MANAGER(84,"游戏管理"),
    GAME_CATEGORY(85,"游戏分类"),
    GAME_LARGE_APP(86,"大型游戏"),
    GAME_MINE(87,"我的游戏");
    
    private Integer key;
    private String name;
    public Integer getKey() {
        return key;
    }
    /**
     * Setters change the shared constant for every caller.
     */
    public void setKey(Integer key) {
        this.key = key;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    TemplateEleGameCategorySubTypeEnum(Integer key, String name) {
		this.key = key;
		this.name = name;
	}
}
