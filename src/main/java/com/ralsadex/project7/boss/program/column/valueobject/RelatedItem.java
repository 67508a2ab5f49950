/*
 * Holds four item id strings labelled left, right, top and bottom, each with a getter and setter.
 * There are no JSON or mapping annotations, so any serializer sees the plain property names. Every
 * id is null until it is set.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import java.io.Serializable;

public class RelatedItem implements Serializable {

	private static final long serialVersionUID = 2310734031221795859L;
	
	private String leftItemId;
	
	private String rightItemId;
	
	private String topItemId;
	
	private String bottomItemId;

	public String getLeftItemId() {
		return leftItemId;
	}

	public void setLeftItemId(String leftItemId) {
		this.leftItemId = leftItemId;
	}

	public String getRightItemId() {
		return rightItemId;
	}

	public void setRightItemId(String rightItemId) {
		this.rightItemId = rightItemId;
	}

	public String getTopItemId() {
		return topItemId;
	}

	public void setTopItemId(String topItemId) {
		this.topItemId = topItemId;
	}

	public String getBottomItemId() {
		return bottomItemId;
	}

	public void setBottomItemId(String bottomItemId) {
		this.bottomItemId = bottomItemId;
	}
	
	
}
