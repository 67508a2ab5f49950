/*
 * Adds a device id and a list of HideAppInstall entries to the shared BaseRequest fields, read
 * from JSON under the lowercase keys deviceid and hideappinstalllist.
 */
package com.ralsadex.project7.boss.wechat.hideapp.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HideAppRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 5685245150255642685L;

    @JsonProperty("deviceid")
    private String deviceId;
    
    @JsonProperty("hideappinstalllist")
    private List<HideAppInstall> hideAppInstallList = new ArrayList<HideAppInstall>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<HideAppInstall> getHideAppInstallList() {
        return hideAppInstallList;
    }

    public void setHideAppInstallList(List<HideAppInstall> hideAppInstallList) {
        this.hideAppInstallList = hideAppInstallList;
    }
}
