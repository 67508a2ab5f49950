/*
 * Lists the days of the week, each with a digit key running from Sunday as "0" to Saturday as "6"
 * and a Chinese label, plus a lookup from key to day.
 */
package com.ralsadex.project7.boss.common.enums;

public enum WeekEnum {

    Sunday("0", "星期日"), Monday("1", "星期一"), Tuesday("2", "星期二"), Wednesday("3", "星期三"), Thursday(
            "4",
            "星期四"), Friday("5", "星期五"), Saturday("6", "星期六");

    private String key;

    private String propery;

    private WeekEnum(final String key, final String propery) {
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
     * getFromKey("3") returns Wednesday; keys outside "0" to "6", such as "7", and null return
     * null.
     */
    public static final WeekEnum getFromKey(final String key) {
        WeekEnum we = null;
        for (final WeekEnum obj : WeekEnum.values()) {
            if (obj.getKey().equals(key)) {
                we = obj;
                break;
            }
        }

        return we;
    }
}
