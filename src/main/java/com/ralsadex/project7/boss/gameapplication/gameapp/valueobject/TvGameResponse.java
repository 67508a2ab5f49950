/*
 * Generic envelope for TV game interface replies: a string code and a payload whose type the
 * caller picks through T.
 */
package com.ralsadex.project7.boss.gameapplication.gameapp.valueobject;

import java.io.Serializable;

/**
 * TV游戏接口的应答：应答码和数据。
 */
public class TvGameResponse<T> implements Serializable {

	private static final long serialVersionUID = -713957423078227657L;

	private String code;

	private T data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
