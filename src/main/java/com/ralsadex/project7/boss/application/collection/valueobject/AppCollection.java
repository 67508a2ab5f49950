/*
 * Holds one app collection template as a MongoDB document in the appcollection collection, and
 * also serves as its JSON form through the Jackson property names. Most fields are plain values
 * behind getters and setters. addUrlPrefix rewrites the three image fields in place, and
 * convertToAppStoreCollection copies the shared properties into a new AppStoreCollection. Fields
 * without @Field are stored under their Java name, while simpleAppList lives only in memory and
 * JSON.
 */
package com.ralsadex.project7.boss.application.collection.valueobject;

import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.beans.BeanUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * boss项目专用应用集合模型表，一般表示模板对象，一个具体的应用集
 */
@Document(collection = "appcollection")
public class AppCollection implements Serializable, IAppCollection {
	/**
	 * Fixed value for Java serialization of this class; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 8161944093590544364L;

	/**
	 * Mapped to the MongoDB _id; if it is null when the object is first saved, Spring Data
	 * generates one.
	 */
	@Id
	private String id; // 应用集标识ID

	@JsonProperty("order")
	private int order; // 应用集显示的顺序

	@Field("title")
	private String title; // 应用集的标题

	@Field("tag")
	private String tag; // 应用集标签说明

	@JsonProperty("supportdevice")
	@Field("supportdevice")
	private List<String> supportDevice; // 支持的设备

	@Field("cp")
	private String cp; // 应用集的标识

	@Field("spec")
	private String spec; // 应用集互斥值标识

	@Field("description")
	private String description; // 应用集的描述

	@Field("img0")
	private String img0; // 应用集背景主图

	@Field("img1")
	private String img1; // 应用集背景图

	@Field("img2")
	private String img2; // 应用集背景图

	/**
	 * Each image has a from and to x value, img0FromX with img0ToX and so on; they are plain ints
	 * that default to 0, and nothing in this class checks their order or range.
	 */
	@JsonProperty("img0fromx")
	@Field("img0fromx")
	private int img0FromX; // 应用集背景图img0截取角标识

	@JsonProperty("img0tox")
	@Field("img0tox")
	private int img0ToX;

	@JsonProperty("img1fromx")
	@Field("img1fromx")
	private int img1FromX; // 应用集背景图img1截取角标识

	@JsonProperty("img1tox")
	@Field("img1tox")
	private int img1ToX;

	@JsonProperty("img2fromx")
	@Field("img2fromx")
	private int img2FromX; // 应用集背景图img2截取角标识

	@JsonProperty("img2tox")
	@Field("img2tox")
	private int img2ToX;

	@JsonProperty("templateid")
	@Field("templateid")
	private String templateId; // 应用集模板编号

	@JsonProperty("templatecode")
	@Field("templatecode")
	private String templateCode; // 应用集模板ID
	@JsonProperty("rootcategorycode")
	@Field("rootcategorycode")
	private String rootCategoryCode; // 一级分类ID

	/**
	 * Embedded list of full App objects stored with the document; the getter and setter pass the
	 * same list reference and make no copy.
	 */
	@JsonProperty("applist")
	@Field("applist")
	private List<App> appList;

	@JsonProperty("createtime")
	@Field("createtime")
	private String createTime;

	@JsonProperty("updatetime")
	@Field("updatetime")
	private String updatetime;

	@Transient
	@JsonProperty("simpleapplist")
	private List<SimpleApp> simpleAppList;

	/**
	 * Like isvalid and recommendstatus, this int reads 0 when it was never set or is absent from
	 * the stored document.
	 */
	@JsonProperty("status")
	@Field("status")
	private int status;

	@JsonProperty("shelvestime")
	@Field("shelvestime")
	private String shelvestime;

	@JsonProperty("recommendstatus")
	private int recommendstatus;

	@JsonProperty("isvalid")
	@Field("isvalid")
	private int isvalid;

	/**
	 * Stored and sent in JSON under its camel-case name, unlike the lower-case keys used by most
	 * other fields.
	 */
	@JsonProperty("recommendColumnPublish")
	private String recommendColumnPublish;

	@JsonProperty("recommendColumnName")
	private String recommendColumnName;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<String> getSupportDevice() {
		return supportDevice;
	}

	public void setSupportDevice(List<String> supportDevice) {
		this.supportDevice = supportDevice;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public List<App> getAppList() {
		return appList;
	}

	public void setAppList(List<App> appList) {
		this.appList = appList;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public List<SimpleApp> getSimpleAppList() {
		return simpleAppList;
	}

	public void setSimpleAppList(List<SimpleApp> simpleAppList) {
		this.simpleAppList = simpleAppList;
	}

	/**
	 * Replaces img0, img1 and img2 with whatever iUrlUtil returns for each, changing this object
	 * in place. A second call passes the already-returned values through again. The crop offsets
	 * are left untouched, and null or empty image values are handled by iUrlUtil.
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil) {
		this.img0 = iUrlUtil.addUrlPrefix(img0);
		this.img1 = iUrlUtil.addUrlPrefix(img1);
		this.img2 = iUrlUtil.addUrlPrefix(img2);
	}

	public int getImg0FromX() {
		return img0FromX;
	}

	public void setImg0FromX(int img0FromX) {
		this.img0FromX = img0FromX;
	}

	public int getImg0ToX() {
		return img0ToX;
	}

	public void setImg0ToX(int img0ToX) {
		this.img0ToX = img0ToX;
	}

	public int getImg1FromX() {
		return img1FromX;
	}

	public void setImg1FromX(int img1FromX) {
		this.img1FromX = img1FromX;
	}

	public int getImg1ToX() {
		return img1ToX;
	}

	public void setImg1ToX(int img1ToX) {
		this.img1ToX = img1ToX;
	}

	public int getImg2FromX() {
		return img2FromX;
	}

	public void setImg2FromX(int img2FromX) {
		this.img2FromX = img2FromX;
	}

	public int getImg2ToX() {
		return img2ToX;
	}

	public void setImg2ToX(int img2ToX) {
		this.img2ToX = img2ToX;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	/**
	 * Prints only part of the state, so order, spec, the crop offsets and the status and recommend
	 * fields do not show in its output.
	 */
	public String toString() {
		return "AppCollection [id=" + id + ", title=" + title + ", tag="
				+ tag + ", supportDevice=" + supportDevice + ", cp=" + cp
				+ ", description=" + description + ", img0=" + img0 + ", img1="
				+ img1 + ", img2=" + img2 + ", templateId=" + templateId
				+ ", appList=" + appList + ", createTime=" + createTime
				+ ", simpleAppList=" + simpleAppList + "]";
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getShelvestime() {
		return shelvestime;
	}

	public void setShelvestime(String shelvestime) {
		this.shelvestime = shelvestime;
	}

	public int getRecommendstatus() {
		return recommendstatus;
	}

	public void setRecommendstatus(int recommendstatus) {
		this.recommendstatus = recommendstatus;
	}
	
	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public String getRecommendColumnPublish() {
		return recommendColumnPublish;
	}

	public void setRecommendColumnPublish(String recommendColumnPublish) {
		this.recommendColumnPublish = recommendColumnPublish;
	}

	public String getRecommendColumnName() {
		return recommendColumnName;
	}

	public void setRecommendColumnName(String recommendColumnName) {
		this.recommendColumnName = recommendColumnName;
	}

	public String getRootCategoryCode() {
		return rootCategoryCode;
	}

	public void setRootCategoryCode(String rootCategoryCode) {
		this.rootCategoryCode = rootCategoryCode;
	}

	/**
	 * BeanUtils.copyProperties copies each property that has a getter here and a setter of the
	 * same name and type on AppStoreCollection. That carries over id, order, the text and image
	 * fields, the crop offsets, both template fields and both lists, with the lists passed by
	 * reference. rootCategoryCode, updatetime, status, shelvestime, recommendstatus, isvalid and
	 * the recommend column fields have no counterpart and are dropped. appStoreId stays null for
	 * the caller to set.
	 */
	public AppStoreCollection convertToAppStoreCollection() {
		AppStoreCollection appStoreCollection = new AppStoreCollection();
		BeanUtils.copyProperties(this, appStoreCollection);
		return appStoreCollection;
	}
}
