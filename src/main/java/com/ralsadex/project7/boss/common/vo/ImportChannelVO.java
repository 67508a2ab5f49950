/*
 * Carries the outcome of a channel import: an error slot, an identifier for the source, the list
 * of video entries, two paging counts and a version time. Every field is read and written through
 * plain getters and setters, and nothing checks one field against another.
 */
package com.ralsadex.project7.boss.common.vo;

import java.util.ArrayList;
import java.util.List;

public class ImportChannelVO {
	private Error error;
    private String src_identification;//标识原文件的MD5
    /**
     * Starts as an empty list, so callers can add entries without a null check until
     * setVideo_infos replaces it, possibly with null.
     */
    private List<VideoInfo> video_infos = new ArrayList<VideoInfo>();//数组
    private int video_count;//分页导入专用，每页的节目数
    private int video_total_count;//分页导入专用，总的节目数
    private long version_time;

    
    public String getSrc_identification() {
		return src_identification;
	}
	public void setSrc_identification(String src_identification) {
		this.src_identification = src_identification;
	}
	public Error getError() {
		return error;
	}
	public void setError(Error error) {
		this.error = error;
	}
	public List<VideoInfo> getVideo_infos() {
		return video_infos;
	}
	public void setVideo_infos(List<VideoInfo> video_infos) {
		this.video_infos = video_infos;
	}
	public int getVideo_total_count() {
		return video_total_count;
	}
	public void setVideo_total_count(int video_total_count) {
		this.video_total_count = video_total_count;
	}
	public int getVideo_count() {
		return video_count;
	}
	public void setVideo_count(int video_count) {
		this.video_count = video_count;
	}
	public long getVersion_time() {
		return version_time;
	}
	public void setVersion_time(long version_time) {
		this.version_time = version_time;
	}
    

}
