/*
 * One entry of video_index_infos in the video-info reply: a string id, an int position and a name,
 * which MgTVGetVideoInfo.convertToVideo copies into a Frag.
 */
package com.ralsadex.project7.boss.mango.getvideoinfo.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

public class VideoIndexInfo {
	@JsonProperty("video_index_id")
	private String videoIndexId;
	
	/**
	 * A primitive int, so when the key is absent it stays 0 rather than null.
	 */
	@JsonProperty("video_index")
	private int videoIndex;
	
	@JsonProperty("video_index_name")
	private String videoIndexName;

	public String getVideoIndexId() {
		return videoIndexId;
	}

	public void setVideoIndexId(String videoIndexId) {
		this.videoIndexId = videoIndexId;
	}

	public int getVideoIndex() {
		return videoIndex;
	}

	public void setVideoIndex(int videoIndex) {
		this.videoIndex = videoIndex;
	}

	public String getVideoIndexName() {
		return videoIndexName;
	}

	public void setVideoIndexName(String videoIndexName) {
		this.videoIndexName = videoIndexName;
	}
	
	
}
