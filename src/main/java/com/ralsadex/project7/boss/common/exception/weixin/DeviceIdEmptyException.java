/*
 * Exception carrying code 101201 and, by default, a fixed Chinese message about an unconfigured
 * channel-0 sub-item; callers may supply both values instead.
 */
package com.ralsadex.project7.boss.common.exception.weixin;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceIdEmptyException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -7710896882921778750L;
    private static String STATIC_DESCRIPTION = "0频道子项未配置";
    private String errcode = "101201";
    private String description = STATIC_DESCRIPTION;

    public DeviceIdEmptyException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Overrides the defaults; since field initializers run after super(description), the arguments
     * always win over the initial values.
     */
    public DeviceIdEmptyException(String errcode, String description) {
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

    /**
     * Changes only the stored field, not the text already passed to the superclass constructor.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
