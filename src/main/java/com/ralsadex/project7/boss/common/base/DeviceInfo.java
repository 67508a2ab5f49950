/*
 * Holds a device's type, software version and type id. Jackson maps the first two fields to
 * lowercase JSON keys and leaves the type id out of JSON entirely.
 */
package com.ralsadex.project7.boss.common.base;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class DeviceInfo implements Serializable {
	
	private static final long serialVersionUID = -3420369529839034760L;
	
	/**
	 * Read and written as "devicetype" in JSON rather than under the field name.
	 */
	@JsonProperty("devicetype")
	private String deviceType;
	
	@JsonProperty("devicesoftversion")
	private String deviceSoftVersion;
	
	/**
	 * Skipped by Jackson in both directions, so this value is set only through its setter.
	 */
	@JsonIgnore
	private String deviceTypeId;
	
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceSoftVersion() {
		return deviceSoftVersion;
	}

	public void setDeviceSoftVersion(String deviceSoftVersion) {
		this.deviceSoftVersion = deviceSoftVersion;
	}

	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	
}
