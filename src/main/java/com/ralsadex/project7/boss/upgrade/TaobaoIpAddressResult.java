/*
 * Jackson-bound result of an IP address lookup, holding a code and a nested address payload; any
 * JSON properties beyond these two are dropped rather than failing deserialization.
 */
package com.ralsadex.project7.boss.upgrade;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaobaoIpAddressResult implements Serializable {

	private static final long serialVersionUID = -6302534020528480944L;
	private String code;
	private TaobaoIpAddress data;


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public TaobaoIpAddress getData() {
		return data;
	}

	public void setData(TaobaoIpAddress data) {
		this.data = data;
	}

	
}
