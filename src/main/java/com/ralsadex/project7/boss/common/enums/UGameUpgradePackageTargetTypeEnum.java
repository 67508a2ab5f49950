/*
 * Names the two upgrade-package targets by a string key and turns a key back into its constant
 * with a linear scan.
 */
package com.ralsadex.project7.boss.common.enums;

public enum UGameUpgradePackageTargetTypeEnum {
    BOX("box"), PC("pc");

    private String key;

    private UGameUpgradePackageTargetTypeEnum(final String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * A null or unmatched key returns null, since equals never matches null; getFromKey("pc")
     * yields PC, while "PC" yields null.
     */
    public static final UGameUpgradePackageTargetTypeEnum getFromKey(final String key) {
        UGameUpgradePackageTargetTypeEnum uguptte = null;
        for (final UGameUpgradePackageTargetTypeEnum obj : UGameUpgradePackageTargetTypeEnum
                .values()) {
            if (obj.getKey().equals(key)) {
                uguptte = obj;
                break;
            }
        }

        return uguptte;
    }

}
