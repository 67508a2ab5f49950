/*
 * Carries the parameters of a smart-play request on top of BaseRequest: an id, an activity name, a
 * caller IP and two nested objects. SmartPlayActivityInfo and SmartPlayApplication start as new
 * empty instances, so their getters return a non-null object until a setter replaces it.
 */
package com.ralsadex.project7.boss.smartplay.common.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;
import com.ralsadex.project7.boss.smartplay.smartplayactivityinfo.valueobject.SmartPlayActivityInfo;
import com.ralsadex.project7.boss.smartplay.smartplayapplication.valueobject.SmartPlayApplication;

import java.io.Serializable;

public class SmartplayRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -2396314717293724152L;
    /**
     * The field is capitalised; getId and setId override BaseRequest's accessors to read and write
     * this field, so callers using the base type see this value.
     */
    private String Id;
    /**
     * Created eagerly so that callers and binders can fill nested properties without a null check.
     */
    private SmartPlayActivityInfo smartPlayActivityInfo = new SmartPlayActivityInfo();
    private String activityName;
    private SmartPlayApplication smartPlayApplication = new SmartPlayApplication();
    private String ip;
    
    public SmartPlayActivityInfo getSmartPlayActivityInfo() {
        return smartPlayActivityInfo;
    }
    public void setSmartPlayActivityInfo(SmartPlayActivityInfo smartPlayActivityInfo) {
        this.smartPlayActivityInfo = smartPlayActivityInfo;
    }
    public String getActivityName() {
        return activityName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public SmartPlayApplication getSmartPlayApplication() {
        return smartPlayApplication;
    }
    public void setSmartPlayApplication(SmartPlayApplication smartPlayApplication) {
        this.smartPlayApplication = smartPlayApplication;
    }
    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    @Override
    public String getId() {
        return Id;
    }
    @Override
    public void setId(String id) {
        Id = id;
    }
  
}
