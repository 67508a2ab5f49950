/*
 * Exception for an empty ID, with code 101203 and a short Chinese default message; the other
 * constructor takes both values from the caller.
 */
package com.ralsadex.project7.boss.common.exception.weixin;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class IdEmptyException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -7710896882921778750L;
    private static String STATIC_DESCRIPTION = "ID为空";
    private String errcode = "101203";
    private String description = STATIC_DESCRIPTION;

    /**
     * Uses the static text for both the superclass and the description field, so the two match.
     */
    public IdEmptyException() {
        super(STATIC_DESCRIPTION);
    }

    public IdEmptyException(String errcode, String description) {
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
     * Later changes affect what getDescription returns only.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
