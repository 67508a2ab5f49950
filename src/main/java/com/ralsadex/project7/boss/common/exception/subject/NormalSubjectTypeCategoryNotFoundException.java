/*
 * Exception for when no normal category of a subject type can be found, with code 101500 and a
 * fixed Chinese description.
 */
package com.ralsadex.project7.boss.common.exception.subject;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class NormalSubjectTypeCategoryNotFoundException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = 2373568055416395487L;
    private static String STATIC_DESCRIPTION = "找不到专题分类的普通类别";
    private String errcode = "101500";
    private String description = STATIC_DESCRIPTION;

    /**
     * Only constructor: the same static text goes to the superclass and into description, so both
     * agree until setDescription changes the field.
     */
    public NormalSubjectTypeCategoryNotFoundException() {
        super(STATIC_DESCRIPTION);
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
