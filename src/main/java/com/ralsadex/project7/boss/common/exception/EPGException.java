/*
 * Checked exception for EPG errors, carrying an error code and a description beside the standard
 * message.
 */
package com.ralsadex.project7.boss.common.exception;

public class EPGException extends AbstractBaseRestfulException {

    private static final long serialVersionUID = 5510660707405531252L;

    private String errCode; // 错误码

    private String description; // 错误信息

    /**
     * Only the message is set here, leaving errCode and description null.
     */
    public EPGException(final String message) {
        super(message);
    }

    /**
     * Passing description to super makes it the exception message as well; a later setDescription
     * changes only the field, not getMessage().
     */
    public EPGException(final String errCode, final String description) {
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

    public void setError(final int errcode) {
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
