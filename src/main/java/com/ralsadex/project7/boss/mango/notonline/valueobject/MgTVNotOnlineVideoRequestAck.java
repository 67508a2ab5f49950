/*
 * Reply of the not-online video listing: the echoed identification, an error block, a total count
 * and the list of MgTVNotOnlineVideoInfo records. The JSON keys differ from the other replies
 * here, so each mapping is given explicitly.
 */
package com.ralsadex.project7.boss.mango.notonline.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVNotOnlineVideoRequestAck {
	/**
	 * The key here is srcidentification with no underscore, unlike src_identification in the other
	 * replies.
	 */
	@JsonProperty("srcidentification")
	private String srcIdentification;
	
	@JsonProperty("error")
	private MangoRequestAckError error;
	
	/**
	 * A primitive int, so when the key is absent it reads 0.
	 */
	@JsonProperty("video_total_count")
	private int videoTotalCount;
	
	/**
	 * The JSON key is infos, not video_infos, even though the field is named videoInfos.
	 */
	@JsonProperty("infos")
	private List<MgTVNotOnlineVideoInfo> videoInfos;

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

	public List<MgTVNotOnlineVideoInfo> getVideoInfos() {
		return videoInfos;
	}

	public void setVideoInfos(List<MgTVNotOnlineVideoInfo> videoInfos) {
		this.videoInfos = videoInfos;
	}
}
