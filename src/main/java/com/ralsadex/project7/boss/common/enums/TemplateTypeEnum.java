/*
 * Maps template kinds to a string key and a Chinese display label, and resolves a key back to its
 * constant by scanning values() in declaration order.
 */
package com.ralsadex.project7.boss.common.enums;

public enum TemplateTypeEnum {

    SUBJECT("subject", "影视专题模版"), APP("app", "应用专题模版");

    private String key;

    private String propery;

    private TemplateTypeEnum(final String key, final String propery) {
        this.key = key;
        this.propery = propery;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getPropery() {
        return this.propery;
    }

    public void setPropery(final String propery) {
        this.propery = propery;
    }

    /**
     * Matching is exact and case-sensitive, so getFromKey("app") gives APP but "APP" gives null; a
     * null or unknown key never matches and also returns null.
     */
    public static final TemplateTypeEnum getFromKey(final String key) {
        TemplateTypeEnum tte = null;
        for (final TemplateTypeEnum obj : TemplateTypeEnum.values()) {
            if (obj.getKey().equals(key)) {
                tte = obj;
                break;
            }
        }

        return tte;
    }
}
