/*
 * Holds the five text fields of an upgrade offer exactly as the setters receive them, including
 * the mandatory flag and the checksum, both kept as plain strings.
 */
package com.ralsadex.sevencommon.app;

/**
 * An upgrade offer as JsonObjUtil.toUpdateInfo/toUpdateInfo3 fill it.
 */
public class UpdateInfo {

	private String desc;
	private String version;
	private String downloadurl;
	private String mandatory;
	private String md5;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
