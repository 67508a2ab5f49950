/*
 * Exception for a failed update when removing a Weixin user from a device, with code 101204 and a
 * Chinese default message.
 */
package com.ralsadex.project7.boss.common.exception.weixin;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class RemoveWeixinUserFromDeviceException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -7710896882921778750L;
    private static String STATIC_DESCRIPTION = "更新失败";
    /**
     * Fixed for both constructors; only setErrcode can change it.
     */
    private String errcode = "101204";
    private String description = STATIC_DESCRIPTION;

    public RemoveWeixinUserFromDeviceException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Takes a custom description but keeps code 101204; the same text is passed to the superclass
     * and stored for getDescription.
     */
    public RemoveWeixinUserFromDeviceException(String description) {
        super(description);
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
