/*
 * Base request that carries the common identification fields, meant to be extended by concrete
 * requests.
 */
package com.ralsadex.project7.boss.common.base;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 请求基类：请求id、token和设备信息（json: id, token, deviceinfo）。
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 471601872013374191L;

	private String id;

	private String token;

	/**
	 * Without this annotation Jackson would use the getter name "deviceInfo" instead of the
	 * lowercase key.
	 */
	@JsonProperty("deviceinfo")
	private DeviceInfo deviceInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
