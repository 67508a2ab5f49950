/*
 * One video record from the label search reply, converted into the shared Video entity. Compared
 * with the video-info record, it carries a list of images instead of one URL and has no release
 * date, area or index list. convertToVideo reads the style, image list and duration without null
 * checks, so those three must be present for the conversion to succeed.
 */
package com.ralsadex.project7.boss.mango.labelvideo.valueobject;

import com.ralsadex.project7.boss.common.base.CpType;
import com.ralsadex.project7.boss.program.video.valueobject.Video;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MangoLabelSearchVideoInfo {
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
	
	@JsonProperty("video_ui_style")
	private String videoUiStyle;
	
	/**
	 * Only the first element is used, as the poster.
	 */
	@JsonProperty("video_img_list")
	private List<String> videoImgList;
	
	@JsonProperty("video_actors")
	private List<String> videoActors;
	
	@JsonProperty("video_director")
	private List<String> videoDirector;
	
	/**
	 * Parsed to an int in convertToVideo with no empty check.
	 */
	@JsonProperty("video_duration")
	private String videoDuration;
	
	@JsonProperty("video_description")
	private String videoDescription;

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

	public List<String> getVideoImgList() {
		return videoImgList;
	}

	public void setVideoImgList(List<String> videoImgList) {
		this.videoImgList = videoImgList;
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

	public String getVideoDescription() {
		return videoDescription;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}
	
	//转换成Video实体对象
	public Video convertToVideo() {
		// Each call returns a new Video. The publish date, area and frags are never set here.
		Video video = new Video();
		video.setTitle(this.videoName);
		video.setCpVid(this.videoId);
		// Calls equals on the field itself, so the conversion needs a non-null style; a null style
		// throws NullPointerException. "0" selects posterUrl1, and any other value selects
		// posterUrl2.
		if (this.videoUiStyle.equals("0")) {
			// Needs at least one image. An empty list throws IndexOutOfBoundsException, and a null
			// list throws NullPointerException.
			video.setPosterUrl1(this.videoImgList.get(0));
		} else {
			video.setPosterUrl2(this.videoImgList.get(0));
		}
		video.setCp(CpType.MANGO.getType());
		video.setActor(this.videoActors);
		video.setDirector(this.videoDirector);
		video.setContent(this.videoDescription);
		//cat1 分类
		video.setCat1(MangoCategoryType.getValue(this.videoCategoryName));
		//标签
		video.setCat2(this.videoKind);
		// Parsed without guards, so a null, empty or non-numeric duration throws
		// NumberFormatException. Example: "2700" gives length 2700.
		video.setLength(Integer.parseInt(this.videoDuration));
		
		return video;
	}
}
