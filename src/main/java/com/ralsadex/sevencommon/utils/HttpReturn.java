package com.ralsadex.sevencommon.utils;

/**
 * Result of HTTPUtils.httpGetStringWithStatusCode (sevencommon and appstore): a status code
 * (0 body returned, 1 error status or expired token, 3 empty body or network failure) and the body.
 */
public class HttpReturn {

    private int statusCode;
    private String result;

    public HttpReturn(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
