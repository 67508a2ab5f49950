package com.ralsadex.appstore.upgrade;

import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateGsonBean {
    
    @JsonProperty("error_code")
    private int errorCode;
    
    @JsonProperty("error_msg")
    private String error_msg;
    
    @JsonProperty("data")
    private UpdateInfoBean updateInfo;
    
    
    public int getErrorCode() {
        return errorCode;
    }
    
    
    public UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }
    
    public String getErrorMsg(){
        return error_msg;
    }
    
    
}
