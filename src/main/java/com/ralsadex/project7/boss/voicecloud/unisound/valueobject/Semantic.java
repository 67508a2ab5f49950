/*
 * Base for recognition-result semantics: it holds the header text for normal and no-data results,
 * each with a separate text-to-speech variant, and subclasses supply the rest.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import java.io.Serializable;

/**
 * 识别结果语意的基类：有数据和无数据时的提示语及其播报文本。
 */
public abstract class Semantic implements Serializable {

	private static final long serialVersionUID = -955066774118959095L;

	/**
	 * Protected so subclasses can assign the fields directly; there is no constructor, so all four
	 * start null until set.
	 */
	protected String normalHeader;

	protected String normalHeaderTts;

	protected String noDataHeader;

	protected String noDataHeaderTts;

	public String getNormalHeader() {
		return normalHeader;
	}

	public void setNormalHeader(String normalHeader) {
		this.normalHeader = normalHeader;
	}

	public String getNormalHeaderTts() {
		return normalHeaderTts;
	}

	public void setNormalHeaderTts(String normalHeaderTts) {
		this.normalHeaderTts = normalHeaderTts;
	}

	public String getNoDataHeader() {
		return noDataHeader;
	}

	public void setNoDataHeader(String noDataHeader) {
		this.noDataHeader = noDataHeader;
	}

	public String getNoDataHeaderTts() {
		return noDataHeaderTts;
	}

	public void setNoDataHeaderTts(String noDataHeaderTts) {
		this.noDataHeaderTts = noDataHeaderTts;
	}
}
