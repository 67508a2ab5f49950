/*
 * Holds a poster URL and a total update count for a category. The annotations on the fields rename
 * them to "posterurl" and "totalupdatenumber" in JSON.
 */
package com.ralsadex.project7.boss.program.column.video.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 分类更新信息
 *
 */
public class CategoryUpdate implements Serializable {

	private static final long serialVersionUID = -6444390343145333408L;
	
	@JsonProperty(value="posterurl")
	private String posterUrl;
	
	/**
	 * Being a primitive int, it reads as 0 when the JSON omits it.
	 */
	@JsonProperty(value="totalupdatenumber")
	private int totalUpdateNumber;

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public int getTotalUpdateNumber() {
		return totalUpdateNumber;
	}

	public void setTotalUpdateNumber(int totalUpdateNumber) {
		this.totalUpdateNumber = totalUpdateNumber;
	}
	
	
}
