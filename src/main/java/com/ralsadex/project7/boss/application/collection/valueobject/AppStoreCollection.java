/*
 * Represents one concrete app collection placed in a store, stored in MongoDB under
 * appstorecollection. It carries the same display, image, crop and template fields as
 * AppCollection, plus appStoreId for the owning store, but lacks that class's status, category and
 * recommendation fields. AppCollection.convertToAppStoreCollection fills one by property copy and
 * leaves appStoreId to the caller. Both classes implement IAppCollection, so shared code can read
 * and update either one through it.
 */
package com.ralsadex.project7.boss.application.collection.valueobject;

import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 商店商品集合模型表 具体实例应用集合表 非模板对象，一个具体的应用集
 */
@Document(collection = "appstorecollection")
public class AppStoreCollection implements Serializable, IAppCollection {

	/**
	 * Fixed value for Java serialization of this class alone; AppCollection uses its own value.
	 */
	private static final long serialVersionUID = 1048662968678775755L;

	/**
	 * Becomes the MongoDB _id; when copied from an AppCollection it holds the template's id until
	 * replaced.
	 */
	@Id
	private String id; // 主键标识ID

	/**
	 * Only the JSON key is set; MongoDB stores it under order from the field name, and it defaults
	 * to 0.
	 */
	@JsonProperty("order")
	private int order; // 显示顺序

	@Field("title")
	private String title; // 显示标题

	@Field("tag")
	private String tag; // 商品集标识

	@JsonProperty("supportdevice")
	@Field("supportdevice")
	private List<String> supportDevice; // 支持设备标识

	@Field("cp")
	private String cp; // 运营商描述

	@Field("spec")
	private String spec; // 互斥项

	@Field("description")
	private String description; // 商品集描述

	@Field("img0")
	private String img0; // 商品集背景图标识

	@Field("img1")
	private String img1; // 商品集背景图标识

	@Field("img2")
	private String img2; // 商品集背景图标识

	/**
	 * img0FromX through img2ToX form one from and to x pair per image; they are plain ints with no
	 * range check here and default to 0.
	 */
	@JsonProperty("img0fromx")
	@Field("img0fromx")
	private int img0FromX; // 商品集截图角标识

	@JsonProperty("img0tox")
	@Field("img0tox")
	private int img0ToX;

	@JsonProperty("img1fromx")
	@Field("img1fromx")
	private int img1FromX;

	@JsonProperty("img1tox")
	@Field("img1tox")
	private int img1ToX;

	@JsonProperty("img2fromx")
	@Field("img2fromx")
	private int img2FromX;

	@JsonProperty("img2tox")
	@Field("img2tox")
	private int img2ToX;

	@JsonProperty("templateid")
	@Field("templateid")
	private String templateId; // 模板ID

	/**
	 * During conversion, both templateId and templateCode are copied from the AppCollection
	 * properties of the same names.
	 */
	@JsonProperty("templatecode")
	@Field("templatecode")
	private String templateCode; // 模板表标识ID

	@Field("appstoreid")
	private String appStoreId; // 所属商店标识

	/**
	 * Embedded App documents; after conversion this is the same list object as in the source
	 * AppCollection, so a change to one shows in the other.
	 */
	@JsonProperty("applist")
	@Field("applist")
	private List<App> appList;

	@JsonProperty("createtime")
	@Field("createtime")
	private String createTime;

	@Transient
	@JsonProperty("simpleapplist")
	private List<SimpleApp> simpleAppList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	 * Overwrites the three image fields in place with iUrlUtil's result for each, in the same way
	 * as AppCollection; calling it again passes the already-returned values through once more.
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

	public String getAppStoreId() {
		return appStoreId;
	}

	public void setAppStoreId(String appStoreId) {
		this.appStoreId = appStoreId;
	}

	/**
	 * Leaves out appStoreId, order, spec and the crop offsets, so its output does not show which
	 * store the collection belongs to.
	 */
	public String toString() {
		return "AppCollection [id=" + id + ", title=" + title + ", tag=" + tag
				+ ", supportDevice=" + supportDevice + ", cp=" + cp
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
