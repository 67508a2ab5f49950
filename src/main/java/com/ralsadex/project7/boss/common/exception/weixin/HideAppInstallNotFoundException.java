/*
 * Exception for a device whose hidden-app installation cannot be found, carrying code 101200 and a
 * fixed Chinese message by default.
 */
package com.ralsadex.project7.boss.common.exception.weixin;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class HideAppInstallNotFoundException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -1765459590774488454L;
    private static String STATIC_DESCRIPTION = "找不到该设备的隐藏应用";
    private String errcode = "101200";
    private String description = STATIC_DESCRIPTION;

    public HideAppInstallNotFoundException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Lets a caller report a different code and text; both are stored, and the description also
     * goes to the superclass.
     */
    public HideAppInstallNotFoundException(String errcode, String description) {
        super(description);
        this.errcode = errcode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return errcode;
    }

    /**
     * Updates the code only; the description and superclass message are left as they were.
     */
    @Override
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
