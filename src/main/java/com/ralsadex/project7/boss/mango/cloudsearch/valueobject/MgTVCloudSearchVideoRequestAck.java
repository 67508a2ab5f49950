/*
 * Jackson mapping target for a cloud video search reply. @JsonProperty binds each field to a
 * snake_case JSON key, so the Java names differ from the wire names. It holds a source
 * identification, an error object, two video counts and the list of video entries.
 */
package com.ralsadex.project7.boss.mango.cloudsearch.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVCloudSearchVideoRequestAck {
	@JsonProperty("src_identification")
	private String srcIdentification;
	
	/**
	 * When the reply has no error key this field stays null.
	 */
	@JsonProperty("error")
	private MangoRequestAckError error;
	
	@JsonProperty("video_total_count")
	private int videoTotalCount;
	
	@JsonProperty("video_count")
	private int videoCount;
	
	/**
	 * Each element is bound as an MgTVSearchVideoInfo. If the key is absent the list stays null,
	 * so callers should check it before looping.
	 */
	@JsonProperty("video_infos")
	private List<MgTVSearchVideoInfo> videoInfos;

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

	public int getVideoTotalCount() {
		return videoTotalCount;
	}

	public void setVideoTotalCount(int videoTotalCount) {
		this.videoTotalCount = videoTotalCount;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public List<MgTVSearchVideoInfo> getVideoInfos() {
		return videoInfos;
	}

	public void setVideoInfos(List<MgTVSearchVideoInfo> videoInfos) {
		this.videoInfos = videoInfos;
	}	

}
