/*
 * BaseRequest carrying a list of WechatAppInstalled entries, which Jackson reads and writes under
 * the key "lstWechatAppInstalleds".
 */
package com.ralsadex.project7.boss.program.app;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class WechatAppInstalledRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5918827637845374880L;

    /**
     * The list has no initial value, so it stays null until it is set or deserialized; callers
     * must check for null before iterating.
     */
    @JsonProperty("lstWechatAppInstalleds")
    private List<WechatAppInstalled> lstWechatAppInstalleds;

    public List<WechatAppInstalled> getLstWechatAppInstalleds() {
        return lstWechatAppInstalleds;
    }

    public void setLstWechatAppInstalleds(List<WechatAppInstalled> lstWechatAppInstalleds) {
        this.lstWechatAppInstalleds = lstWechatAppInstalleds;
    }
}
