/*
 * Holds two image URL strings for one video, each null until set, with no check on their format or
 * on which one must be present.
 */
package com.ralsadex.project7.boss.common.vo;

public class VideoImgList {
	
	private String  video_img_url_1;
	private String  video_img_url_2;
	

	public String getVideo_img_url_1() {
		return video_img_url_1;
	}

	public void setVideo_img_url_1(String video_img_url_1) {
		this.video_img_url_1 = video_img_url_1;
	}

	public String getVideo_img_url_2() {
		return video_img_url_2;
	}

	public void setVideo_img_url_2(String video_img_url_2) {
		this.video_img_url_2 = video_img_url_2;
	}
	
}
