/*
 * Spring Data MongoDB document in collection ugameupgradeplan describing when and to whom an
 * upgrade package is rolled out. It links to a device type, an upgrade package and a device user
 * group through @DBRef, and stores each referenced object's name alongside it. It also stores
 * formatted strings for the start and creation times. Nothing in this class keeps those names or
 * strings in step with the referenced objects or Date fields; whoever sets one must set the other.
 */
package com.ralsadex.project7.boss.upgrade.valueobject;

import com.ralsadex.project7.boss.common.enums.UGameUpgradePackageTargetTypeEnum;
import com.ralsadex.project7.boss.common.enums.UGameUpgradeTypeEnum;
import com.ralsadex.project7.boss.device.deviceusergroup.valueobject.DeviceUserGroup;
import com.ralsadex.project7.boss.device.valueobject.DeviceType;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "ugameupgradeplan")
public class UGameUpgradePlan {
	@Id
	private String id;
	@Field
	private String name;
	@Field
	private String version;
	/**
	 * Set when the object is built, so a plan loaded from MongoDB carries the stored value once
	 * mapping overwrites it.
	 */
	@Field
	private Date createTime = new Date();
	// defaults to the same instant as the creation time
	@Field("startTime")
	private Date startTime = createTime;
	/**
	 * Formatted copy of startTime; setStartTime does not update it.
	 */
	@Field
	private String startTimeStr;
	/**
	 * Stored as a reference to a document in another collection, so the device type must already
	 * have an id when the plan is saved.
	 */
	@DBRef
	private DeviceType deviceType;
	/**
	 * Copy of the device type's name kept beside the reference; setDeviceType does not refresh it.
	 */
	@Field
	private String deviceTypeName;
	@Field
	private UGameUpgradePackageTargetTypeEnum targetType;
	/**
	 *  升级类型
	 */
	@Field
	private UGameUpgradeTypeEnum upgradeType;
	/**
	 *  升级包
	 */
	@DBRef
	private UGameUpgradePackage upgradePackage ;
	/**
	 * Copy of the package name, kept in step by the caller, not by setUpgradePackage.
	 */
	@Field
	private String upgradePackageName ;
	/**
	 *  升级设备条件
	 */
	@DBRef
	private DeviceUserGroup deviceUserGroup;
	
	/**
	 * Formatted copy of createTime; setCreateTime does not update it.
	 */
	@Field("createTimeStr")
	private String createTimeStr;
	
	/**
	 * Starts as "1" for each new plan; the value is a plain string, not an enum.
	 */
	@Field
	String statues = "1";
	@Field
	String description ;
	
	
	

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getUpgradePackageName() {
		return upgradePackageName;
	}

	public void setUpgradePackageName(String upgradePackageName) {
		this.upgradePackageName = upgradePackageName;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public UGameUpgradePackageTargetTypeEnum getTargetType() {
		return targetType;
	}

	public void setTargetType(UGameUpgradePackageTargetTypeEnum targetType) {
		this.targetType = targetType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public UGameUpgradeTypeEnum getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(UGameUpgradeTypeEnum upgradeType) {
		this.upgradeType = upgradeType;
	}

	public UGameUpgradePackage getUpgradePackage() {
		return upgradePackage;
	}

	public void setUpgradePackage(UGameUpgradePackage upgradePackage) {
		this.upgradePackage = upgradePackage;
	}

	public DeviceUserGroup getDeviceUserGroup() {
		return deviceUserGroup;
	}

	public void setDeviceUserGroup(DeviceUserGroup deviceUserGroup) {
		this.deviceUserGroup = deviceUserGroup;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getStatues() {
		return statues;
	}

	public void setStatues(String statues) {
		this.statues = statues;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
	/**
	 * Prints the referenced deviceType, upgradePackage and deviceUserGroup through their own
	 * toString, so the output size depends on those objects.
	 */
	@Override
	public String toString() {
		return "UGameUpgradePlan [id=" + id + ", name=" + name + ", version=" + version + ", startTime=" + startTime
				+ ", startTimeStr=" + startTimeStr + ", deviceType=" + deviceType + ", deviceTypeName=" + deviceTypeName
				+ ", targetType=" + targetType + ", upgradeType=" + upgradeType + ", upgradePackage=" + upgradePackage
				+ ", upgradePackageName=" + upgradePackageName + ", deviceUserGroup=" + deviceUserGroup
				+ ", createTime=" + createTime + ", createTimeStr=" + createTimeStr + ", statues=" + statues
				+ ", description=" + description + "]";
	}


	

	
}
