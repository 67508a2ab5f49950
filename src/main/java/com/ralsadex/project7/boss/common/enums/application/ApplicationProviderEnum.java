/*
 * Lists application providers by provider code and display name. A code can be resolved back to
 * its provider, and a root-category code can be expanded to the providers filed under it,
 * comparing against AppRootCategoryTypeEnum codes.
 */
package com.ralsadex.project7.boss.common.enums.application;

import java.util.ArrayList;
import java.util.List;

public enum ApplicationProviderEnum {

    SOFT_TCL("SOFT_TCL", "TCL软件"),
    GAME_TCL("GAME_TCL", "TCL游戏"),
    GAME_TENCENT("GAME_TENCENT", "腾讯游戏"),
    GAME_ATET("GAME_ATET", "ATET"),
    GAME_HUANG("GAME_HUANG", "欢网");

    private String cpCode;
    private String name;

    private ApplicationProviderEnum(final String cpCode, final String name) {
        this.cpCode = cpCode;
        this.name = name;
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public void setCpCode(final String cpCode) {
        this.cpCode = cpCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Exact string match over values(); a null or unknown code returns null.
     */
    public static ApplicationProviderEnum getFromCpCode(final String cpCode) {
        ApplicationProviderEnum ape = null;
        for (final ApplicationProviderEnum obj : ApplicationProviderEnum.values()) {
            if (obj.getCpCode().equals(cpCode)) {
                ape = obj;
                break;
            }
        }

        return ape;
    }

    /**
     * Each call builds a new list; the software root gives [SOFT_TCL], and the game root gives the
     * four game providers in the order added.
     */
    public static List<ApplicationProviderEnum> getByRootCategoryCode(final String rootCategoryCode) {

        List<ApplicationProviderEnum> result = new ArrayList<ApplicationProviderEnum>();

        if (AppRootCategoryTypeEnum.SOFT_ROOT_CATEGORY.getCode().equals(rootCategoryCode)) {
            result.add(ApplicationProviderEnum.SOFT_TCL);

        } else if (AppRootCategoryTypeEnum.GAME_ROOT_CATEGORY.getCode().equals(rootCategoryCode)) {
            result.add(ApplicationProviderEnum.GAME_TCL);
            result.add(ApplicationProviderEnum.GAME_TENCENT);
            result.add(ApplicationProviderEnum.GAME_ATET);
            result.add(ApplicationProviderEnum.GAME_HUANG);
        }

        // ALL_ROOT_CATEGORY, null and any other code match neither branch, so the result is an
        // empty list rather than null.
        return result;
    }

}
