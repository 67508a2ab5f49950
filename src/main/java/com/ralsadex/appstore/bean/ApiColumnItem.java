/*
 * Holds one poster slot of a column's content as a plain serializable bean. Its fields cover a
 * content id and title, cp and cpId, a type with a nullable subtype and type name, poster URLs,
 * shape, screen and layout type, and tags. It also holds an ApiPosition for placement, plus
 * category, packet, position-type, start, duration, create-mode, corner-mark, show-type, remark
 * and append fields. Every field has a getter and a setter that only read or write it, with no
 * checks. The list and position getters hand back the stored objects themselves, so a caller who
 * changes them changes this item.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目内容详情-栏目海报位
 */
public class ApiColumnItem implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps saved instances readable after compatible changes to the
     * class; changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 3630804503318361049L;

    /**
     * 内容id
     */
    private String subId;
    /**
     * 标题
     */
    private String title;
    /**
     * CP
     */
    private String cp;
    /**
     * cp 用户Id
     */
    private String cpId;
    /**
     * 一级类型
     */
    private int type;
    /**
     * 二级类型
     */
    private Integer subType;
    private String resourceId;
    /**
     * 一级类型名称
     */
    private String typeName;
    /**
     * 内容海报图片URL
     */
    private List<String> posterUrl;
    /**
     * 形状
     */
    private String shape;
    /**
     * 屏数
     */
    private String screen;
    /**
     * 布局类型
     */
    private String layoutType;
    
    private List<String> tags;
    
    private String foreignKey;
    
    /**
     * Starts false; setIsImportantCategory and setImportantCategory both write it.
     */
    private boolean isImportantCategory = false;
    
    /**
     * Typed as ApiPosition, which adds type, layout, box type and x/y to the ApiSimplePosition
     * fields.
     */
    private ApiPosition simplePosition;
    
    private String category_id;
    
    private String packet_id;
    
    /**
     * positionType, duration and createMode are ints, so unset values read as 0, while the boxed
     * subType stays null.
     */
    private int positionType;
    
    private String startDate;
    
    private int duration;
    
    private int createMode;
    
    private String firstAddIndex;
    
    private String cornerMark;
    
    private String showType;
    
	private String reMark;
    
    private String appendInfo;

    /**
     * Returns the boxed value; a caller that unboxes it to int gets a NullPointerException when
     * subType was never set.
     */
    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(List<String> posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean getIsImportantCategory() {
        return isImportantCategory;
    }

    public void setIsImportantCategory(boolean isImportantCategory) {
        this.isImportantCategory = isImportantCategory;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * A second setter for isImportantCategory, with the same effect as setIsImportantCategory.
     */
    public void setImportantCategory(boolean isImportantCategory) {
        this.isImportantCategory = isImportantCategory;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public ApiPosition getSimplePosition() {
        return simplePosition;
    }

    public void setSimplePosition(ApiPosition simplePosition) {
        this.simplePosition = simplePosition;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPacket_id() {
        return packet_id;
    }

    public void setPacket_id(String packet_id) {
        this.packet_id = packet_id;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCreateMode() {
        return createMode;
    }

    public void setCreateMode(int createMode) {
        this.createMode = createMode;
    }

    public String getFirstAddIndex() {
        return firstAddIndex;
    }

    public void setFirstAddIndex(String firstAddIndex) {
        this.firstAddIndex = firstAddIndex;
    }

	public String getResourceId() {
		return resourceId;
	}

	public String getCornerMark() {
		return cornerMark;
	}

	public void setCornerMark(String cornerMark) {
		this.cornerMark = cornerMark;
	}

	public void setResourceId(String resourceId) {
    	this.resourceId = resourceId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getAppendInfo() {
        return appendInfo;
    }

    public void setAppendInfo(String appendInfo) {
        this.appendInfo = appendInfo;
    }

    /**
     * The class implements Cloneable, so super.clone does not throw here. The copy is field by
     * field, so posterUrl, tags and simplePosition are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Lists every field. An ApiPosition in simplePosition prints through its own toString,
        // which leaves out the fields it inherits.
        return "ApiColumnItem [subId=" + subId + ", title=" + title
                + ", cp=" + cp + ", cpId=" + cpId + ", type=" + type
                + ", subType=" + subType + ", resourceId=" + resourceId
                + ", typeName=" + typeName + ", posterUrl=" + posterUrl
                + ", shape=" + shape + ", screen=" + screen + ", layoutType="
                + layoutType + ", tags=" + tags + ", foreignKey=" + foreignKey
                + ", isImportantCategory=" + isImportantCategory
                + ", simplePosition=" + simplePosition + ", category_id="
                + category_id + ", packet_id=" + packet_id + ", positionType="
                + positionType + ", startDate=" + startDate + ", duration="
                + duration + ", createMode=" + createMode + ", firstAddIndex="
                + firstAddIndex + ", cornerMark=" + cornerMark + ", showType="
                + showType + ", reMark=" + reMark + ", appendInfo="
                + appendInfo + "]";
    }
}
