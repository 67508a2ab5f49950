/*
 * Encodes constrained and optional upgrade types as "0" and "1", with a reverse lookup from that
 * string.
 */
package com.ralsadex.project7.boss.common.enums;

public enum UGameUpgradeTypeEnum {

    CONSTRAINT("0"), OPTIONAL("1");

    private String key;

    private UGameUpgradeTypeEnum(final String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * The first match in declaration order wins; a null or unlisted key such as "2" returns null.
     */
    public static final UGameUpgradeTypeEnum getFromKey(final String key) {

        UGameUpgradeTypeEnum ugute = null;
        for (final UGameUpgradeTypeEnum obj : UGameUpgradeTypeEnum.values()) {
            if (obj.getKey().equals(key)) {
                ugute = obj;
                break;
            }
        }

        return ugute;
    }
}
