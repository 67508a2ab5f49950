/*
 * Carries one TV column entry's texts, resource id, images, slot position and launch action;
 * lacking @JsonProperty, bean mappers name its keys after the getters, such as resourceId.
 */
package com.ralsadex.project7.boss.program.column.tv.valueobject;

import java.io.Serializable;

/**
 * TV栏目项：由ColumnItem.convertToTvColumnItem生成。
 */
public class TvColumnItem implements Serializable {

	private static final long serialVersionUID = -333766516734388062L;

	private String title;

	private String name;

	private String resourceId;

	private String url;

	private String backgroundUrl;

	/**
	 * A primitive int, so a slot that was never set reads as 0, the same as an explicit 0.
	 */
	private int positionIndex;

	/**
	 * Null until setActionUrl is called; the reference is stored as given, so later edits to that
	 * ActionUrl show through here.
	 */
	private ActionUrl actionUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public int getPositionIndex() {
		return positionIndex;
	}

	public void setPositionIndex(int positionIndex) {
		this.positionIndex = positionIndex;
	}

	public ActionUrl getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(ActionUrl actionUrl) {
		this.actionUrl = actionUrl;
	}
}
