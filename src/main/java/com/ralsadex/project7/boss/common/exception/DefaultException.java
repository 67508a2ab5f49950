/*
 * General-purpose checked exception carrying an error code and a description.
 */
package com.ralsadex.project7.boss.common.exception;

public class DefaultException extends AbstractBaseRestfulException {

    private static final long serialVersionUID = -7907751908967255926L;

    private String errCode; // 错误码

    private String description; // 错误信息

    /**
     * Sets only the message; errCode and description stay null until their setters are called.
     */
    public DefaultException(final String message) {
        super(message);
    }

    /**
     * The description doubles as the message, so getMessage() and getDescription() return the same
     * text until setDescription changes the latter.
     */
    public DefaultException(final String errCode, final String description) {
        super(description);
        this.errCode = errCode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return this.errCode;
    }

    @Override
    public void setErrcode(final String errcode) {
        this.errCode = errcode;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }
}
