/*
 * Extends BaseRequest with one string field, printscreenURL, which has no JsonProperty rename, so
 * its JSON key follows the bean property name.
 */
package com.ralsadex.project7.boss.weixin.printscreen.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class PrintScreenRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -307020128745657927L;
    
    private String printscreenURL;

    public String getPrintscreenURL() {
        return printscreenURL;
    }

    public void setPrintscreenURL(String printscreenURL) {
        this.printscreenURL = printscreenURL;
    }
}
