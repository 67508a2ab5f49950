/*
 * Maps one record of the MongoDB collection named template to a Java object and to JSON, with the
 * id field mapped to the document's _id. It carries the template's name, an object count, a
 * background URL, timestamps kept as plain strings, a list of Screen objects and several int
 * codes. The earlier fields have snake_case storage keys but no @JsonProperty, so JSON shows them
 * under their Java property names. The later fields use one lowercase key for both.
 */
package com.ralsadex.project7.boss.program.template.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Mongodb表 template
 *
 */
@Document(collection="template")
public class Template implements Serializable {

	private static final long serialVersionUID = 7135004684038288164L;

	/**
	 * MongoDB 文档Id,模板ID
	 */
	@Id
    private String id;

    @Field("name")
    private String name;

    /**
     * Integer, so a record without num_of_obj loads as null; nothing in this class keeps it in
     * step with the size of the screen list.
     */
    @Field("num_of_obj")
    private Integer numOfObj;

    @Field("background_url")
    private String backgroundUrl;

    /**
     * Dates are plain strings, so no format is enforced, and sorting on them compares text rather
     * than time.
     */
    @Field("create_date")
    private String createDate;

    @Field("update_date")
    private String updateDate;
    
    @Field("screen")
    private List<Screen> screen;
    
    @Field("is_template")
    private int isTemplate;
    
    @JsonProperty("templatecode")
    @Field("templatecode")
	private String templateCode;
    
    @JsonProperty("isdynamicversion")
    @Field("isdynamicversion")
	private int isDynamicVersion;
    
    @JsonProperty("columntype")
    @Field("columntype")
	private int columnType;
    
    @JsonProperty("columntypetext")
    @Transient
	private String columnTypeText;
    
    @JsonProperty("createtime")
    @Field("createtime")
	private String createTime;
    
    /**
     * The key mixes upper and lower case, and the same spelling is used for JSON and for storage,
     * so lookups must match it exactly.
     */
    @JsonProperty("appStoresecondtype")
    @Field("appStoresecondtype")
	private String appStoreSecondType;
    
	public String getAppStoreSecondType() {
		return appStoreSecondType;
	}
	public void setAppStoreSecondType(String appStoreSecondType) {
		this.appStoreSecondType = appStoreSecondType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getNumOfObj() {
		return numOfObj;
	}
	public void setNumOfObj(Integer numOfObj) {
		this.numOfObj = numOfObj;
	}
	public String getBackgroundUrl() {
		return backgroundUrl;
	}
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public List<Screen> getScreen() {
		return screen;
	}
	public void setScreen(List<Screen> screen) {
		this.screen = screen;
	}
	public int getIsTemplate() {
		return isTemplate;
	}
	public void setIsTemplate(int isTemplate) {
		this.isTemplate = isTemplate;
	}
	public String getTemplateCode() {
		return templateCode;
	}
	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}
	public int getIsDynamicVersion() {
		return isDynamicVersion;
	}
	public void setIsDynamicVersion(int isDynamicVersion) {
		this.isDynamicVersion = isDynamicVersion;
	}
	public int getColumnType() {
		return columnType;
	}
	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}
	public String getColumnTypeText() {
		return columnTypeText;
	}
	public void setColumnTypeText(String columnTypeText) {
		this.columnTypeText = columnTypeText;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Includes the whole screen list, so the output grows with the number of screens.
	 */
	@Override
	public String toString() {
		return "Template [id=" + id + ", name=" + name + ", numOfObj="
				+ numOfObj + ", backgroundUrl=" + backgroundUrl
				+ ", createDate=" + createDate + ", updateDate=" + updateDate
				+ ", screen=" + screen + ", isTemplate=" + isTemplate
				+ ", templateCode=" + templateCode + ", isDynamicVersion="
				+ isDynamicVersion + ", columnType=" + columnType
				+ ", columnTypeText=" + columnTypeText + ", createTime="
				+ createTime + ", appStoreSecondType=" + appStoreSecondType
				+ "]";
	}
   
}
