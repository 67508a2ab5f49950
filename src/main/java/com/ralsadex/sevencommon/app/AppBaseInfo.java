package com.ralsadex.sevencommon.app;

/**
 * An app as the box's detail screen takes it: id, name and package (AppDataUtil fills it from
 * channel, app-list, topic and server items, or from JSON).
 */
public class AppBaseInfo {

	private String id;
	private String appName;
	private String packagename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
}
