/*
 * Serializable value pair of an application name and its upload outcome, exposed through getters
 * and setters.
 */
package com.ralsadex.project7.boss.application.app.dto;

import java.io.Serializable;

/**
 * 应用包上传中一个应用的处理结果。
 */
public class AppUploadResultItem implements Serializable {

	private static final long serialVersionUID = 432082307758386200L;

	private String appName;

	private String result;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Used for logging; null fields print as "null".
		return "AppUploadResultItem [appName=" + appName + ", result=" + result + "]";
	}
}
