/*
 * Holds a topic summary as strings; only posterUrl and subName need @JsonProperty, since the other
 * field names already equal their lowercase JSON keys.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 专题摘要。
 */
public class SimpleSubject implements Serializable {

	private static final long serialVersionUID = 699662655731013745L;

	private String id;

	private String cp;

	/**
	 * Left all lowercase, so its key is cpid with no annotation.
	 */
	private String cpid;

	@JsonProperty("posterurl")
	private String posterUrl;

	@JsonProperty("subname")
	private String subName;

	/**
	 * A string here, while the topic sub-item class keeps its type as an int.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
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
}
