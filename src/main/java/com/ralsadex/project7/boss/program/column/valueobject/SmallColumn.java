/*
 * Maps a column document in the MongoDB collection "smallcolumns" and gives it lowercase JSON
 * names through @JsonProperty on most getters. Stored keys come from @Field where it is present.
 * Fields without @Field keep their Java names, so no, audited and colTypeName are stored as
 * written. parseToColumn turns the stored document into a Column, and the document id becomes that
 * Column's foreign key. toString labels its output "Column".
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * 栏目实体类
 * 
 */
@Document(collection = "smallcolumns")
public class SmallColumn implements Serializable {

	private static final long serialVersionUID = 5266059581264924663L;

	@Id
	private String id;

	private int no;

	@Field("colid")
	private Integer colId;

	@Field("colname")
	private String colName;

	@Field("coltype")
	private String colType;
	
	private String colTypeName;

	@Field("layoutver")
	private int layoutVer;

	@Field("createdate")
	private String createDate;

	@Field("publishdate")
	private String publishDate;

	/**
	 * Stored and serialized as "audited". parseToColumn copies it unchanged.
	 */
	private int audited;

	/**
	 * The items of this column, embedded in the same document under "list".
	 */
	@Field("list")
	private List<ColumnItem> list;

	@Field("templateid")
	private String templateId;

	/**
	 * Persisted under "smallcolumndevicetypes" with no JSON rename. parseToColumn does not carry
	 * it over.
	 */
	@Field("smallcolumndevicetypes")
	private List<String> smallColumnDeviceTypes;

	@Transient
	@JsonProperty(value = "templatecode")
	private String templateCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	@JsonProperty(value = "colid")
	public Integer getColId() {
		return colId;
	}

	public void setColId(Integer colId) {
		this.colId = colId;
	}

	@JsonProperty(value = "colname")
	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	@JsonProperty(value = "layoutver")
	public int getLayoutVer() {
		return layoutVer;
	}

	public void setLayoutVer(int layoutVer) {
		this.layoutVer = layoutVer;
	}

	@JsonProperty(value = "createdate")
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@JsonProperty(value = "publishdate")
	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getAudited() {
		return audited;
	}

	public void setAudited(int audited) {
		this.audited = audited;
	}

	public List<ColumnItem> getList() {
		return list;
	}

	public void setList(List<ColumnItem> list) {
		this.list = list;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	@JsonProperty(value = "coltype")
	public String getColType() {
		return colType;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	@JsonProperty(value = "coltypename")
	public String getColTypeName() {
		return colTypeName;
	}

	public void setColTypeName(String colTypeName) {
		this.colTypeName = colTypeName;
	}

	public List<String> getSmallColumnDeviceTypes() {
		return smallColumnDeviceTypes;
	}

	public void setSmallColumnDeviceTypes(List<String> smallColumnDeviceTypes) {
		this.smallColumnDeviceTypes = smallColumnDeviceTypes;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	/**
	 * Omits colType, colTypeName, templateId, templateCode and the device type list.
	 */
	@Override
	public String toString() {
		return "Column [id=" + id + ", colId=" + colId + ", colName="
				+ colName + ", no=" + no + ", layoutVer=" + layoutVer
				+ ", createDate=" + createDate + ", publishDate=" + publishDate
				+ ", list=" + list + ", audited=" + audited + "]";
	}
	
	/**
	 * SmallColumn转化为Column
	 */
	public Column parseToColumn() {
		// The result gets only the fields set below. colId, publishDate, colTypeName, templateCode
		// and the device types stay at whatever Column defaults to.
		Column column = new Column();

		// The Mongo id of this document becomes the Column's foreign key, which links the
		// converted Column back to its source record.
		column.setForeignKey(id);

		column.setColType(colType);
		column.setColName(colName);
		column.setAudited(audited);
		column.setLayoutVer(layoutVer);
		column.setNo(no);
		column.setList(list);
		column.setCreateDate(createDate);
		column.setTemplateId(templateId);
		

		return column;
	}

	
	
}
