/*
 * Holds one entry inside a topic: ids, a title, two poster URLs, a numeric type and fragment
 * count, plus an optional order and tags, with lowercase JSON keys set through @JsonProperty.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 专题子项。
 */
public class SubjectItem implements Serializable {

	private static final long serialVersionUID = 323071405568775160L;

	private String pid;

	@JsonProperty("subid")
	private String subId;

	@JsonProperty("channelid")
	private String channelId;

	private String title;

	@JsonProperty("posterurl1")
	private String posterUrl1;

	@JsonProperty("posterurl2")
	private String posterUrl2;

	/**
	 * A primitive int, so an absent key yields 0.
	 */
	private int type;

	/**
	 * Also primitive; a missing fragnum reads as 0 fragments.
	 */
	@JsonProperty("fragnum")
	private int fragNum;

	/**
	 * A boxed Integer, unlike the other numbers, so JSON without an order key leaves null here
	 * instead of 0, and absence can be told apart from order 0.
	 */
	private Integer order;

	private List<String> tags;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFragNum() {
		return fragNum;
	}

	public void setFragNum(int fragNum) {
		this.fragNum = fragNum;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Stores the caller's list reference as it is; a null argument is kept, and getTags then
	 * returns null.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
