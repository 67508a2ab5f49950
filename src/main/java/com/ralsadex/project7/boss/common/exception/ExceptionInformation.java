/*
 * Plain checked exception with an optional message and no error-code or description fields.
 */
package com.ralsadex.project7.boss.common.exception;

public class ExceptionInformation extends Exception {

    private static final long serialVersionUID = -3573275853611850695L;

    public ExceptionInformation() {
        super();
    }

    public ExceptionInformation(final String msg) {
        super(msg);
    }

}
