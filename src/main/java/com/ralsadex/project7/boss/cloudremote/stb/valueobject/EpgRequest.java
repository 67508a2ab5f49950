/*
 * Carries a city name and an sp id for an EPG request, on top of the fields inherited from
 * BaseRequest. It is serializable with a fixed serialVersionUID.
 */
package com.ralsadex.project7.boss.cloudremote.stb.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

/**
 * 
 * [业务描述] epg请求实体类
 */
public class EpgRequest extends BaseRequest implements Serializable {
	/**
	 * A fixed value keeps serialized instances compatible while the field set stays the same.
	 */
	private static final long serialVersionUID = -4408639889298015336L;
	private String cityName;
	private String spid;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}
}
