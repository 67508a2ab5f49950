/*
 * Checked exception for an invalid token, carrying an error code and a description.
 */
package com.ralsadex.project7.boss.common.exception;

/**
 * 
 * 令牌失效异常
 */

public class TokenInvalidException extends AbstractBaseRestfulException {

    private static final long serialVersionUID = 6801311498808134636L;

    private String errcode; // 错误码

    private String description; // 错误信息

    /**
     * Sets the message alone; errcode and description stay null.
     */
    public TokenInvalidException(final String message) {
        super(message);
    }

    /**
     * The description is also passed up as the message, so getMessage() matches getDescription()
     * unless setDescription is called later.
     */
    public TokenInvalidException(final String errcode, final String description) {
        super(description);
        this.errcode = errcode;
        this.description = description;
    }

    @Override
    public String getErrcode() {
        return this.errcode;
    }

    @Override
    public void setErrcode(final String errcode) {
        this.errcode = errcode;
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
