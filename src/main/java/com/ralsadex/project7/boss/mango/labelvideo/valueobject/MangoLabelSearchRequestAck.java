/*
 * Reply of the label-combination video search. It carries the echoed identification, an error
 * block, the total count and one page of MangoLabelSearchVideoInfo records, each of which converts
 * itself to a Video.
 */
package com.ralsadex.project7.boss.mango.labelvideo.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

//标签组合搜索影片--返回
public class MangoLabelSearchRequestAck {
	@JsonProperty("src_identification")
	private String srcIdentification;
	
	@JsonProperty("error")
	private MangoRequestAckError error;
	
	/**
	 * A primitive int, so when the key is absent it reads 0. It is a separate value from the size
	 * of videoInfos.
	 */
	@JsonProperty("video_total_count")
	private int videoTotalCount;
	
	/**
	 * Bound from video_infos. It is null, not empty, when the key is absent.
	 */
	@JsonProperty("video_infos")
	private List<MangoLabelSearchVideoInfo> videoInfos;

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

	public List<MangoLabelSearchVideoInfo> getVideoInfos() {
		return videoInfos;
	}

	public void setVideoInfos(List<MangoLabelSearchVideoInfo> videoInfos) {
		this.videoInfos = videoInfos;
	}
}
