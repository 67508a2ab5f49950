/*
 * Holds a show's episode counts, read from snake_case JSON keys; a missing key leaves its int at
 * 0, the same as an explicit 0.
 */
package com.ralsadex.project7.boss.mango.cloudsearch.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 芒果视频的集数信息：总集数和已更新到的集数。
 */
public class VideoIndex implements Serializable {

	private static final long serialVersionUID = -1003328822553132418L;

	@JsonProperty("all_index")
	private int allIndex;

	/**
	 * Nothing links this to allIndex; the setters accept any int, negatives and values above the
	 * total included.
	 */
	@JsonProperty("last_index")
	private int lastIndex;

	public int getAllIndex() {
		return allIndex;
	}

	public void setAllIndex(int allIndex) {
		this.allIndex = allIndex;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}
}
