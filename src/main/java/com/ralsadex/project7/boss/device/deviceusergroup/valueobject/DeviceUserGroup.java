/*
 * Maps a device user group to a MongoDB collection. Each field is named explicitly for both the
 * JSON form and the stored document, so renaming a Java field changes neither form. All state is
 * plain fields behind getters and setters, and nothing validates the environment value, the counts
 * or the address strings.
 */
package com.ralsadex.project7.boss.device.deviceusergroup.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The collection name is fixed here, so documents of this class are read from and written to
 * deviceusergroup whatever the class is called.
 */
@Document(collection = "deviceusergroup")
public class DeviceUserGroup implements Serializable {
	
	/**
	 * Fixed serialization id, so Java serialization treats instances from different builds as
	 * compatible only while this value stays the same.
	 */
	private static final long serialVersionUID = -4169335084978550147L;

	/**
	 * Spring Data maps this field to the document's _id; when it is left null on a new object, an
	 * id is generated when the document is first saved.
	 */
	@Id
	private String id;
	
	/**
	 * 分组名称
	 */
	@JsonProperty("name")
	@Field("name")
	private String name;
	
	/**
	 * 机型
	 */
	@JsonProperty("devicetype")
	@Field("devicetype")
	private String deviceType;
	
	/**
	 * 分组用户统计数
	 */
	@JsonProperty("usercount")
	@Field("usercount")
	private int userCount;
	
	/**
	 * 环境(生产环境“pro”,预发布环境“pre”)
	 */
	@JsonProperty("environment")
	@Field("environment")
	private String environment;
	
	/**
	 * 推送某个用户时的命令传递，域名加端口号
	 */
	@JsonProperty("domainandport")
	@Field("domainandport")
	private String domainandport;
	
	/**
	 * 推送模式为批量推送时的命令传递，域名加端口号。 如果域名不变，这个地址就不需要传递
	 */
	@JsonProperty("backdomainandport")
	@Field("backdomainandport")
	private String backdomainandport;
	
	/**
	 * 预览人数
	 */
	@JsonProperty("ispriew")
	@Field("ispriew")
	private int isPriew;
	
	/**
	 * 创建时间
	 */
	@JsonProperty("createtime")
	@Field("createtime")
	private String createTime;
	
	/**
	 * 更新时间
	 */
	@JsonProperty("updatetime")
	@Field("updatetime")
	private String updateTime;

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

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * The count is a primitive int, so a group whose count was never set reads as 0 rather than
	 * null, both in JSON and in the saved document.
	 */
	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getDomainandport() {
		return domainandport;
	}

	public void setDomainandport(String domainandport) {
		this.domainandport = domainandport;
	}

	public String getBackdomainandport() {
		return backdomainandport;
	}

	public void setBackdomainandport(String backdomainandport) {
		this.backdomainandport = backdomainandport;
	}

	public int getIsPriew() {
		return isPriew;
	}

	public void setIsPriew(int isPriew) {
		this.isPriew = isPriew;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
