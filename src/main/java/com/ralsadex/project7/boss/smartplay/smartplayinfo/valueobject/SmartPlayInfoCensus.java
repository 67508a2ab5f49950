/*
 * Carries one row of a per-provider tally of smart-play records: the provider id, its name, its
 * platform name and a total count. It has no MongoDB mapping, only JSON keys from @JsonProperty on
 * each field. totalCount is a primitive int, so it reads 0 until set.
 */
package com.ralsadex.project7.boss.smartplay.smartplayinfo.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SmartPlayInfoCensus implements Serializable {

    private static final long serialVersionUID = 782888189950989977L;

    //CP的ID
    @JsonProperty("infocpid")
    private String infoCpId;

    //CP的名称
    @JsonProperty("infocp")
    private String infoCp;

    //CP平台名称
    @JsonProperty("infoname")
    private String infoName;

    //总条数
    @JsonProperty("totalcount")
    private int totalCount;

    public String getInfoCpId() {
        return infoCpId;
    }

    public void setInfoCpId(String infoCpId) {
        this.infoCpId = infoCpId;
    }

    public String getInfoCp() {
        return infoCp;
    }

    public void setInfoCp(String infoCp) {
        this.infoCp = infoCp;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Takes any int as given, including negatives; no check is made against the real number of
     * records.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
