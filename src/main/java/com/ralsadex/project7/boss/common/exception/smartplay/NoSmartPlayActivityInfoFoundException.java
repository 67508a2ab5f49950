/*
 * Exception for a smart-play activity record that cannot be found, with code 101101 and a default
 * Chinese description.
 */
package com.ralsadex.project7.boss.common.exception.smartplay;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class NoSmartPlayActivityInfoFoundException extends AbstractBaseRestfulException {
    private static final long serialVersionUID = -1765459590774488454L;
    private String errcode = "101101";
    /**
     * Default text returned by getDescription whenever the one-argument constructor is used.
     */
    private String description = "活动信息找不到";

    /**
     * The message goes only to the superclass; errcode and description keep their defaults, so
     * getDescription returns the fixed text whatever message is given.
     */
    public NoSmartPlayActivityInfoFoundException(String message) {
        super(message);
    }

    public NoSmartPlayActivityInfoFoundException(String errcode, String description) {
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
