/*
 * Holds a short video summary for lists, all as strings, with @JsonProperty mapping camelCase
 * fields to lowercase keys such as cpvid and posterurl1.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 视频列表摘要，由Video.convertToSimpleVideo生成。
 */
public class SimpleVideo implements Serializable {

	private static final long serialVersionUID = 794414108010702687L;

	/**
	 * Unannotated, since pid, title and cp already match their JSON keys.
	 */
	private String pid;

	private String title;

	private String cp;

	@JsonProperty("cpvid")
	private String cpVid;

	/**
	 * The two poster slots are kept separately, and neither falls back to the other when empty.
	 */
	@JsonProperty("posterurl1")
	private String posterUrl1;

	@JsonProperty("posterurl2")
	private String posterUrl2;

	/**
	 * Status as display text rather than a code; nothing here maps it to or from a number.
	 */
	@JsonProperty("statusstr")
	private String statusStr;

	/**
	 * Kept as the raw string; no time parsing happens in this class.
	 */
	@JsonProperty("createtime")
	private String createTime;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCpVid() {
		return cpVid;
	}

	public void setCpVid(String cpVid) {
		this.cpVid = cpVid;
	}

	public String getPosterUrl1() {
		return posterUrl1;
	}

	public void setPosterUrl1(String posterUrl1) {
		this.posterUrl1 = posterUrl1;
	}

	public String getPosterUrl2() {
		return posterUrl2;
	}

	public void setPosterUrl2(String posterUrl2) {
		this.posterUrl2 = posterUrl2;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
