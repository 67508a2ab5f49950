/*
 * Exception raised when a device is not bound to Weixin, reporting error code 101100 and a fixed
 * Chinese message unless the two-argument constructor supplies others.
 */
package com.ralsadex.project7.boss.common.exception.smartplay;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceNotBindWeixinException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -1765459590774488454L;
    private static String STATIC_DESCRIPTION = "该设备尚未绑定微信";
    private String errcode = "101100";
    private String description = STATIC_DESCRIPTION;

    public DeviceNotBindWeixinException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Field initializers run once super(description) returns, so the defaults are set first and
     * then overwritten here; the superclass and getDescription get the same text.
     */
    public DeviceNotBindWeixinException(String errcode, String description) {
        super(description);
        this.errcode = errcode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return errcode;
    }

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
