/*
 * Reports a missing column id as a REST error whose code starts at 101600. The static description
 * is sent to the superclass at construction and also copied into the instance field.
 */
package com.ralsadex.project7.boss.common.exception.column;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class ColumnIdNullException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -6042563656134687587L;

    private static String STATIC_DESCRIPTION = "COLUMN ID为空";
    /**
     * Overwriting the code through setErrcode affects only this instance. Each new instance starts
     * again at 101600.
     */
    private String errcode = "101600";
    private String description = STATIC_DESCRIPTION;

    public ColumnIdNullException() {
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
