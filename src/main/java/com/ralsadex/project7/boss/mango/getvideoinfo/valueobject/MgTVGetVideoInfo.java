/*
 * Jackson binding target for one video's detail record from the Mango video-info reply, with a
 * converter into the shared Video entity. Each field is filled from the snake_case JSON key in its
 * annotation, and the lists stay null when the key is absent. convertToVideo copies the scalar
 * fields, places the image in one of two poster slots by UI style, parses the duration string to
 * an int, and turns every VideoIndexInfo into a Frag.
 */
package com.ralsadex.project7.boss.mango.getvideoinfo.valueobject;

import com.ralsadex.project7.boss.common.base.CpType;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.video.valueobject.Frag;
import com.ralsadex.project7.boss.program.video.valueobject.Video;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVGetVideoInfo {
	
	@JsonProperty("video_id")
	private String videoId;
	
	@JsonProperty("video_name")
	private String videoName;
	
	@JsonProperty("video_category_name")
	private String videoCategoryName;
	
	@JsonProperty("video_category_id")
	private String videoCategoryId;
	
	@JsonProperty("video_kind")
	private List<String> videoKind;
	
	/**
	 * Decides the poster slot in convertToVideo: "0" selects posterUrl1, and anything else, null
	 * included, selects posterUrl2.
	 */
	@JsonProperty("video_ui_style")
	private String videoUiStyle;
	
	@JsonProperty("video_img_url")
	private String videoImgUrl;
	
	@JsonProperty("video_actors")
	private List<String> videoActors;
	
	@JsonProperty("video_director")
	private List<String> videoDirector;
	
	/**
	 * Kept as text because the JSON may hold an empty value or the literal word null. It becomes
	 * an int only in convertToVideo.
	 */
	@JsonProperty("video_duration")
	private String videoDuration;
	
	@JsonProperty("video_release_date")
	private String videoReleaseDate;
	
	@JsonProperty("video_area")
	private String videoArea;
	
	@JsonProperty("video_description")
	private String videoDescription;
	
	/**
	 * Each entry becomes one Frag of the converted Video, in list order.
	 */
	@JsonProperty("video_index_infos")
	private List<VideoIndexInfo> videoIndexInfos;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoCategoryName() {
		return videoCategoryName;
	}

	public void setVideoCategoryName(String videoCategoryName) {
		this.videoCategoryName = videoCategoryName;
	}

	public String getVideoCategoryId() {
		return videoCategoryId;
	}

	public void setVideoCategoryId(String videoCategoryId) {
		this.videoCategoryId = videoCategoryId;
	}

	public List<String> getVideoKind() {
		return videoKind;
	}

	public void setVideoKind(List<String> videoKind) {
		this.videoKind = videoKind;
	}

	public String getVideoUiStyle() {
		return videoUiStyle;
	}

	public void setVideoUiStyle(String videoUiStyle) {
		this.videoUiStyle = videoUiStyle;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	public List<String> getVideoActors() {
		return videoActors;
	}

	public void setVideoActors(List<String> videoActors) {
		this.videoActors = videoActors;
	}

	public List<String> getVideoDirector() {
		return videoDirector;
	}

	public void setVideoDirector(List<String> videoDirector) {
		this.videoDirector = videoDirector;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public String getVideoReleaseDate() {
		return videoReleaseDate;
	}

	public void setVideoReleaseDate(String videoReleaseDate) {
		this.videoReleaseDate = videoReleaseDate;
	}

	public String getVideoArea() {
		return videoArea;
	}

	public void setVideoArea(String videoArea) {
		this.videoArea = videoArea;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public List<VideoIndexInfo> getVideoIndexInfos() {
		return videoIndexInfos;
	}

	public void setVideoIndexInfos(List<VideoIndexInfo> videoIndexInfos) {
		this.videoIndexInfos = videoIndexInfos;
	}
	
	/**
	 * Builds a new Video on each call and leaves this object unchanged. The fields it does not
	 * copy stay at the Video defaults.
	 */
	public Video convertToVideo() {
		Video video = new Video();
		video.setTitle(this.videoName);
		video.setCpVid(this.videoId);
		// Putting the literal first keeps a null style from throwing; a null style falls through
		// to posterUrl2. Example: style "0" puts the image in posterUrl1, and style "1" puts it in
		// posterUrl2.
		if ("0".equals(this.videoUiStyle)) {
			video.setPosterUrl1(this.videoImgUrl);
		} else {
			video.setPosterUrl2(this.videoImgUrl);
		}
		video.setPublishDate(this.videoReleaseDate);
		// The CP marker is always the Mango type, whatever the reply says.
		video.setCp(CpType.MANGO.getType());
		video.setActor(this.videoActors);
		video.setDirector(this.videoDirector);
		video.setContent(this.videoDescription);
		// Skips null, "" and the text "null", so only a real value is parsed. Example: "5400" sets
		// length 5400. A non-numeric value such as "90min" makes Integer.parseInt throw
		// NumberFormatException, which ends the conversion.
		if (StringUtils.isNotEmpty(this.videoDuration) && !this.videoDuration.equals("null")) {
			video.setLength(Integer.parseInt(this.videoDuration));
		}
		video.setArea(this.videoArea);
		// The category name is copied as given, not mapped to another value.
		video.setCat1(this.videoCategoryName);
		video.setTags(this.videoKind);
		
		// For a null or empty index list, setFrags is never called, so the Video keeps its default
		// frags.
		if (videoIndexInfos != null && videoIndexInfos.size() > 0) {
			List<Frag> frags = new ArrayList<Frag>();
			for (VideoIndexInfo indexInfo : videoIndexInfos) {
				Frag frag = new Frag();
				frag.setFragId(indexInfo.getVideoIndexId());
				frag.setFragName(indexInfo.getVideoIndexName());
				// The int index becomes the fragment number. Example: index 3 with id "abc" gives
				// a Frag with fragNum 3 and fragId "abc".
				frag.setFragNum(indexInfo.getVideoIndex());
				frags.add(frag);
			}
			video.setFrags(frags);
		}
		
		return video;
	}
}
