/*
 * Exception for an index value that is not numeric, carrying code 101102 and a fixed Chinese
 * message by default; the setters change only the stored code and description.
 */
package com.ralsadex.project7.boss.common.exception.smartplay;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class IndexFormatException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -1765459590774488454L;
    private static String STATIC_DESCRIPTION = "索引格式需为数字";
    private String errcode = "101102";
    private String description = STATIC_DESCRIPTION;

    public IndexFormatException() {
        super(STATIC_DESCRIPTION);
    }

    /**
     * Replaces both defaults; the description is also passed to the superclass, so the two start
     * out equal until setDescription is called.
     */
    public IndexFormatException(String errcode, String description) {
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
