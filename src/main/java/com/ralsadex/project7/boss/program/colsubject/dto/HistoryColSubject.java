/*
 * Holds one history entry for a column topic as plain strings; @JsonProperty maps the camelCase
 * fields to all-lowercase JSON keys, while id, type and cp already match.
 */
package com.ralsadex.project7.boss.program.colsubject.dto;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 栏目专题的历史记录。
 */
public class HistoryColSubject implements Serializable {

	private static final long serialVersionUID = 881997702146364359L;

	/**
	 * Kept as text; nothing here parses it as a number, so "007" and "7" stay different ids.
	 */
	private String id;

	@JsonProperty("subname")
	private String subName;

	private String type;

	private String cp;

	/**
	 * Annotated because the name cpId would otherwise give the key cpId rather than cpid.
	 */
	@JsonProperty("cpid")
	private String cpId;

	@JsonProperty("coverimgurl")
	private String coverImgUrl;

	@JsonProperty("backgroundimgurl")
	private String backgroundImgUrl;

	/**
	 * Kept as the raw JSON string; no date parsing or format check happens here, so callers must
	 * parse it themselves.
	 */
	@JsonProperty("createdate")
	private String createDate;

	@JsonProperty("foreignkey")
	private String foreignKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}

	public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}
}
