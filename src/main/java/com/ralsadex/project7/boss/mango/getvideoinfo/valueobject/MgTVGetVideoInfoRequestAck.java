/*
 * Top-level reply of the Mango video-info call: an echoed source identification, an error block,
 * and the video record that holds the conversion logic.
 */
package com.ralsadex.project7.boss.mango.getvideoinfo.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import org.codehaus.jackson.annotate.JsonProperty;

//芒果获取影片信息请求返回
public class MgTVGetVideoInfoRequestAck {
	/**
	 * Bound from the JSON key src_identification.
	 */
	@JsonProperty("src_identification")
	private String srcIdentification;
	
	/**
	 * Reply error block. Its fields are not read in this class.
	 */
	@JsonProperty("error")
	private MangoRequestAckError error;
	
	/**
	 * Null if the reply has no video_info key.
	 */
	@JsonProperty("video_info")
	private MgTVGetVideoInfo videoInfo;

	public String getSrcIdentification() {
		return srcIdentification;
	}

	public void setSrcIdentification(String srcIdentification) {
		this.srcIdentification = srcIdentification;
	}

	public MangoRequestAckError getError() {
		return error;
	}

	public void setError(MangoRequestAckError error) {
		this.error = error;
	}

	public MgTVGetVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(MgTVGetVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
}
