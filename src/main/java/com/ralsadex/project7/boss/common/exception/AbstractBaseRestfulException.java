/*
 * Checked exception base that makes each subclass supply its own error-code and description
 * storage through four abstract accessors, alongside the message passed to Exception.
 */
package com.ralsadex.project7.boss.common.exception;

public abstract class AbstractBaseRestfulException extends Exception
{
    private static final long serialVersionUID = 6779508767332777451L;

    public AbstractBaseRestfulException()
    {
    }

    public AbstractBaseRestfulException(final String message)
    {
        super(message);
    }

    public abstract String getErrcode();

    public abstract void setErrcode(String errcode);

    public abstract String getDescription();

    public abstract void setDescription(String description);

}
