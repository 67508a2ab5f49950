package com.ralsadex.project7.boss.mango.cloudsearch.valueobject;

import com.ralsadex.project7.boss.common.enums.CPEnum;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.video.valueobject.Video;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVSearchVideoInfo {
	
	@JsonProperty("video_id")
	private String videoId;
	
	@JsonProperty("video_name")
	private String videoName;
	
	@JsonProperty("video_kind")
	private List<String> videoKind;
	
	@JsonProperty("video_ui_style")
	private String videoUiStyle;
	
	@JsonProperty("video_img_url")
	private String videoImgUrl;
	
	@JsonProperty("video_actors")
	private List<String> videoActors;
	
	@JsonProperty("video_director")
	private List<String> videoDirector;
	
	@JsonProperty("video_duration")
	private String videoDuration;
	
	@JsonProperty("video_description")
	private String videoDescription;
	
	@JsonProperty("video_index_info")
	private VideoIndex videoIndexInfo;
	/**
	 * Default Constructor.
	 */
	public MgTVSearchVideoInfo() {
		
	}

	/**
	 * @return the videoId
	 */
	public String getVideoId() {
		return videoId;
	}

	/**
	 * @param videoId the videoId to set
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * @return the videoName
	 */
	public String getVideoName() {
		return videoName;
	}

	/**
	 * @param videoName the videoName to set
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	/**
	 * @return the videoKind
	 */
	public List<String> getVideoKind() {
		return videoKind;
	}

	/**
	 * @param videoKind the videoKind to set
	 */
	public void setVideoKind(List<String> videoKind) {
		this.videoKind = videoKind;
	}

	/**
	 * @return the videoUiStyle
	 */
	public String getVideoUiStyle() {
		return videoUiStyle;
	}

	/**
	 * @param videoUiStyle the videoUiStyle to set
	 */
	public void setVideoUiStyle(String videoUiStyle) {
		this.videoUiStyle = videoUiStyle;
	}

	/**
	 * @return the videoImgUrl
	 */
	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	/**
	 * @param videoImgUrl the videoImgUrl to set
	 */
	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	/**
	 * @return the videoActors
	 */
	public List<String> getVideoActors() {
		return videoActors;
	}

	/**
	 * @param videoActors the videoActors to set
	 */
	public void setVideoActors(List<String> videoActors) {
		this.videoActors = videoActors;
	}

	/**
	 * @return the videoDirector
	 */
	public List<String> getVideoDirector() {
		return videoDirector;
	}

	/**
	 * @param videoDirector the videoDirector to set
	 */
	public void setVideoDirector(List<String> videoDirector) {
		this.videoDirector = videoDirector;
	}

	/**
	 * @return the videoDuration
	 */
	public String getVideoDuration() {
		return videoDuration;
	}

	/**
	 * @param videoDuration the videoDuration to set
	 */
	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	/**
	 * @return the videoDescription
	 */
	public String getVideoDescription() {
		return videoDescription;
	}	
	
	/**
	 * @param videoDescription the videoDescription to set
	 */
	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public VideoIndex getVideoIndexInfo() {
		return videoIndexInfo;
	}

	public void setVideoIndexInfo(VideoIndex videoIndexInfo) {
		this.videoIndexInfo = videoIndexInfo;
	}

	/**
	 * Builds a Video tagged with the MONGOTV cp. Any field left unset keeps the Video defaults.
	 */
	public Video convertToVideo() {
		Video video = new Video();
		video.setActor(videoActors);
		video.setTitle(videoName);
		video.setCpVid(videoId);
		video.setCp(CPEnum.MONGOTV.getKey());
		// Parses only when the text is non-empty and not the literal "null". For example, "5400"
		// gives length 5400. A non-numeric value throws NumberFormatException.
		if(StringUtils.isNotEmpty(videoDuration) && !videoDuration.equals("null"))
		  video.setLength(Integer.parseInt(videoDuration));
		video.setContent(videoDescription);
		video.setActor(videoActors);
		video.setDirector(videoDirector);		
		// Only "0" goes to posterUrl1. Any other style, including null, goes to posterUrl2.
		if("0".equals(videoUiStyle))
		  video.setPosterUrl1(videoImgUrl);
		else
		  video.setPosterUrl2(videoImgUrl);
		// video_kind from the response becomes the tags.
		video.setTags(videoKind);
		// Fragment counts are set only when index info was present: allIndex becomes totalFrags
		// and lastIndex becomes updatedFragNum.
		if (videoIndexInfo != null) {
			video.setTotalFrags(videoIndexInfo.getAllIndex());
			video.setUpdatedFragNum(videoIndexInfo.getLastIndex());
		}
		return video;
		
	}
	
}
