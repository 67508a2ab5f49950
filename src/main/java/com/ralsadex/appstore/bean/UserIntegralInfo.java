/*
 * Serializable, read-only record of one points change: the amount as a double, a change date
 * string, a source description and a change type string.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 积分记录的一条
 */
public class UserIntegralInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double integralInfoNum;
    /**
     * The date stays a string, and no date parsing is done here.
     */
    private String changeDate;
    private String integralSourceDesc;
    private String changeType;

    public double getIntegralInfoNum() {
        return integralInfoNum;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public String getIntegralSourceDesc() {
        return integralSourceDesc;
    }

    public String getChangeType() {
        return changeType;
    }
}
