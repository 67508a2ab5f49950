/*
 * Encodes full and incremental package types as the digit strings "0" and "1", and looks them up
 * by that string.
 */
package com.ralsadex.project7.boss.common.enums;

public enum UGameUpgradePackageTypeEnum {
    FULL("0"), INC("1");

    private String key;

    private UGameUpgradePackageTypeEnum(final String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * The key must be passed as text: "1" returns INC, while any other value, null included,
     * returns null.
     */
    public static final UGameUpgradePackageTypeEnum getFromKey(final String key) {

        UGameUpgradePackageTypeEnum ugupte = null;
        for (final UGameUpgradePackageTypeEnum obj : UGameUpgradePackageTypeEnum.values()) {
            if (obj.getKey().equals(key)) {
                ugupte = obj;
                break;
            }
        }

        return ugupte;
    }
}
