/*
 * Names the software, game and all-application root categories; each code repeats its constant's
 * name, is paired with a Chinese label and is exposed through getters only.
 */
package com.ralsadex.project7.boss.common.enums.application;

public enum AppRootCategoryTypeEnum {

    SOFT_ROOT_CATEGORY("SOFT_ROOT_CATEGORY", "应用软件分类"),
    GAME_ROOT_CATEGORY("GAME_ROOT_CATEGORY", "应用游戏分类"),
    ALL_ROOT_CATEGORY("ALL_ROOT_CATEGORY", "所有应用分类");

    private String code;
    private String name;

    private AppRootCategoryTypeEnum(final String code, final String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

}
