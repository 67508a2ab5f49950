/*
 * Lists the two position types of a recommended column, each with a numeric id and a display name.
 * The getters read these values and the setters overwrite them on the single shared constant.
 */
package com.ralsadex.project7.boss.common.base;

/**
 * [业务描述]主推栏目坐标类型
 *
 */
public enum ColumnPositionType {
	MOVINGPOSITION(1, "固定位置"),
	FASTENPOSITION(2, "移动位置");
	private int positionTypeId;
	private String positionTypeName;
	public int getPositionTypeId() {
		return positionTypeId;
	}
	public void setPositionTypeId(int positionTypeId) {
		this.positionTypeId = positionTypeId;
	}
	public String getPositionTypeName() {
		return positionTypeName;
	}
	public void setPositionTypeName(String positionTypeName) {
		this.positionTypeName = positionTypeName;
	}
	private ColumnPositionType(int positionTypeId, String positionTypeName){
		this.positionTypeId = positionTypeId;
		this.positionTypeName = positionTypeName;
	
	}
}
