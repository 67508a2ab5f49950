/*
 * Holds the properties shared by a placed object: an object id, pre-left and pre-top offsets, stb
 * width and height, a gap, the package, activity, action and open-package names, and a params
 * string. Each field uses one lowercase key for both the Jackson JSON property and the MongoDB
 * field, so the stored document and the JSON output use the same names. Position extends this
 * class, so all of these keys also appear in every Position.
 */
package com.ralsadex.project7.boss.program.template.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class SimplePosition implements Serializable {

	private static final long serialVersionUID = 2310734031221795859L;
	/**
	 * The int fields here default to 0 when their key is absent, so a stored 0 cannot be told
	 * apart from a missing value.
	 */
	@JsonProperty("objid")
	@Field("objid")
	private int objId;

    @JsonProperty("preleft")
    @Field("preleft")
    private int preLeft;

    @JsonProperty("pretop")
    @Field("pretop")
    private int preTop;

    @JsonProperty("stbwidth")
    @Field("stbwidth")
    private int stbWidth;

    @JsonProperty("stbheight")
    @Field("stbheight")
    private int stbHeight;
    
    @JsonProperty("gap")
    @Field("gap")
    private int gap;
    
    /**
     * The name strings are stored exactly as given; nothing here checks null or empty values.
     */
    @JsonProperty("packagename")
    @Field("packagename")
    private String packageName;
    
    @JsonProperty("activityname")
    @Field("activityname")
    private String activityName;
    
    @JsonProperty("actionname")
    @Field("actionname")
    private String actionName;
    
    @JsonProperty("openpackagename")
    @Field("openpackagename")
    private String openPackageName;
    
    /**
     * Kept as one opaque string; nothing in this class parses or checks its contents.
     */
    @JsonProperty("params")
    @Field("params")
	private String params;
    
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public int getObjId() {
		return objId;
	}
	public void setObjId(int objId) {
		this.objId = objId;
	}
	public int getPreLeft() {
		return preLeft;
	}
	public void setPreLeft(int preLeft) {
		this.preLeft = preLeft;
	}
	public int getPreTop() {
		return preTop;
	}
	public void setPreTop(int preTop) {
		this.preTop = preTop;
	}
	public int getStbWidth() {
		return stbWidth;
	}
	public void setStbWidth(int stbWidth) {
		this.stbWidth = stbWidth;
	}
	public int getStbHeight() {
		return stbHeight;
	}
	public void setStbHeight(int stbHeight) {
		this.stbHeight = stbHeight;
	}
	public int getGap() {
		return gap;
	}
	public void setGap(int gap) {
		this.gap = gap;
	}

	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getOpenPackageName() {
		return openPackageName;
	}
	public void setOpenPackageName(String openPackageName) {
		this.openPackageName = openPackageName;
	}
	/**
	 * Leaves out openPackageName, so two instances that differ only in that field print the same
	 * text.
	 */
	@Override
	public String toString() {
		return "SimplePosition [objId=" + objId + ", preLeft=" + preLeft
				+ ", preTop=" + preTop + ", stbWidth=" + stbWidth
				+ ", stbHeight=" + stbHeight + ", gap=" + gap + ", actionName="
				+ actionName + ", packageName=" + packageName
				+ ", activityName=" + activityName + ", params=" + params + "]";
	}
    
}
