/*
 * Adds screen placement data to the fields inherited from SimplePosition: integer x and y
 * coordinates, a box type, a layout type, and a type and sub-type with a display name. Each field
 * is stored and sent under the key named in its annotations. type and subType carry only @Field,
 * so in JSON they appear under their Java property names.
 */
package com.ralsadex.project7.boss.program.template.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class Position extends SimplePosition implements Serializable{

	private static final long serialVersionUID = -4293052244986749730L;
	@JsonProperty("boxtype")
	@Field("boxtype")
	private int boxType;
	@JsonProperty("layouttype")
	@Field("layouttype")
	private String layoutType;
	/**
	 * Integer rather than int, so a missing value stays null instead of becoming 0; the same holds
	 * for type.
	 */
	@Field("subType")
	private Integer subType;
	@JsonProperty("subtypename")
	@Field("subtypename")
	private String subTypeName;
	@Field("type")
	private Integer type;
	@Field("x")
	private int x;
	@Field("y")
	private int y;
	
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getLayoutType() {
		return layoutType;
	}
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public int getBoxType() {
		return boxType;
	}
	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public Integer getSubType() {
		return subType;
	}
	public void setSubType(Integer subType) {
		this.subType = subType;
	}
	/**
	 * Prints only the fields declared in this class; inherited values such as objId and
	 * packageName are not included.
	 */
	@Override
	public String toString() {
		return "Position [type=" + type + ", subType=" + subType
				+ ", layoutType=" + layoutType + ", boxType=" + boxType
				+ ", x=" + x + ", y=" + y + ", subTypeName=" + subTypeName + "]";
	}
	
}
