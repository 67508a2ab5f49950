/*
 * Generic response envelope. The status code and description are strings, and the payload type is
 * chosen by the caller through T.
 */
package com.ralsadex.project7.boss.common.json;

import java.io.Serializable;

/**
 * 返回基类：errcode（"0"为成功，见JsonResponseStatus）、description和结果result。
 */
public class BaseJsonResponse<T> implements Serializable {

	private static final long serialVersionUID = -346309363104545512L;

	/**
	 * A string, not a number, so success checks must compare text.
	 */
	private String errcode;

	private String description;

	private T result;

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
