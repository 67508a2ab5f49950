/*
 * Reports an empty token as a REST error with code 900101 and a fixed message, thrown without
 * arguments.
 */
package com.ralsadex.project7.boss.common.exception.common;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class TokenNullException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -6042563656134687587L;

    private static String STATIC_DESCRIPTION = "TOKEN为空";
    /**
     * DeviceNotFoundByTokenException also starts at 900101, so the code alone does not separate
     * the two cases and only the exception type does.
     */
    private String errcode = "900101";
    private String description = STATIC_DESCRIPTION;

    public TokenNullException() {
        super(STATIC_DESCRIPTION);
    }

    @Override
    public String getErrcode() {
        return this.errcode;
    }

    @Override
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
