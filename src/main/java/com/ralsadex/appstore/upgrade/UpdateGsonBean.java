/*
 * Holds an upgrade-check response read by Jackson. The JSON keys error_code, error_msg and data
 * fill the three fields, with data mapped into an UpgradeInfo.
 */
package com.ralsadex.appstore.upgrade;

import com.ralsadex.appstore.entity.UpgradeInfo;

import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateGsonBean {
    
    @JsonProperty("error_code")
    private int errorCode;
    
    @JsonProperty("error_msg")
    private String error_msg;
    
    @JsonProperty("data")
    private UpgradeInfo updateInfo;
    
    
    public int getErrorCode() {
        return errorCode;
    }
    
    
    public UpgradeInfo getUpdateInfo() {
        return updateInfo;
    }
    
    public String getErrorMsg(){
        return error_msg;
    }
    
    
}
