/*
 * Reports one result as an id plus an error code; the code stays a string, so any check compares
 * text, and "0" and "00" count as different codes.
 */
package com.ralsadex.project7.boss.wechat.hideapp.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 应用安装上报的单条结果，errorCode为"0"表示成功。
 */
public class DeleteAppResult implements Serializable {

	private static final long serialVersionUID = 858723973805704386L;

	private String id;

	@JsonProperty("errorcode")
	private String errorCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
