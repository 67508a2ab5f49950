/*
 * Exception for a normal subject that has not been published, with code 101501 and a fixed Chinese
 * description.
 */
package com.ralsadex.project7.boss.common.exception.subject;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class NormalSubjectNotFoundException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = 2373568055416395487L;
    private static String STATIC_DESCRIPTION = "普通专题尚未发布";
    private String errcode = "101501";
    private String description = STATIC_DESCRIPTION;

    /**
     * The only constructor, so every instance starts with code 101501 and the static description;
     * changing either afterwards needs the setters.
     */
    public NormalSubjectNotFoundException() {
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
