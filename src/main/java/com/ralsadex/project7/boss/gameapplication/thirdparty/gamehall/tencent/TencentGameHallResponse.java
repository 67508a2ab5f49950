/*
 * Extends TencentGameHall with a result code and a result string; the result string is read and
 * written under the JSON name resultstr.
 */
package com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent;

import org.codehaus.jackson.annotate.JsonProperty;

public class TencentGameHallResponse extends TencentGameHall {
	
	private static final long serialVersionUID = -4725704304831501421L;

	private String result;

	@JsonProperty("resultstr")
	private String resultStr;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Builds a one-line dump from the parent's getters; packageName is left out, and null fields
	 * appear as the text null.
	 */
	@Override
	public String toString() {
		return "TencentGameHallResponse [result=" + result + ", resultStr="
				+ resultStr + ", getUin()=" + getUin() + ", getDevice()="
				+ getDevice() + ", getMaxTVVersion()=" + getMaxTVVersion()
				+ ", getMaxControlVersion()=" + getMaxControlVersion()
				+ ", getHallMaxVersionCode()=" + getHallMaxVersionCode()
				+ ", getHallApkUrl()=" + getHallApkUrl() + ", getCurTime()="
				+ getCurTime() + ", getChiepList()=" + getChiepList()
				+ ", getChannelId()=" + getChannelId() + "]";
	}

	public String getResultStr() {
		return resultStr;
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

}
