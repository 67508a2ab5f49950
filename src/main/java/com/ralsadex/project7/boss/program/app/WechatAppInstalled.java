/*
 * Carries one app-install record as a plain bean; with no Jackson annotations, bean mappers take
 * the keys appid, deviceid and installsource from the getters.
 */
package com.ralsadex.project7.boss.program.app;

import java.io.Serializable;

/**
 * 一条应用安装记录（json: appid, deviceid, installsource）。
 */
public class WechatAppInstalled implements Serializable {

	private static final long serialVersionUID = -985532663062133170L;

	private String appid;

	private String deviceid;

	/**
	 * A primitive int, so a record without a source reads as 0.
	 */
	private int installsource;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public int getInstallsource() {
		return installsource;
	}

	public void setInstallsource(int installsource) {
		this.installsource = installsource;
	}
}
