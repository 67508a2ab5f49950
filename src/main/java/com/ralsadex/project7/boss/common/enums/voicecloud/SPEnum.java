/*
 * Identifies the voice service provider by a key and a Chinese label, and resolves a key back to
 * its constant.
 */
package com.ralsadex.project7.boss.common.enums.voicecloud;

public enum SPEnum {

    UNISOUND("unisound", "云知声");

    private String key;

    private String value;

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    private SPEnum(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: only "unisound" returns UNISOUND, and any other key,
     * null included, returns null.
     */
    public static final SPEnum getFromKey(final String key) {
        SPEnum spe = null;
        for (final SPEnum obj : SPEnum.values()) {
            if (obj.getKey().equals(key)) {
                spe = obj;
                break;
            }
        }

        return spe;
    }

}
