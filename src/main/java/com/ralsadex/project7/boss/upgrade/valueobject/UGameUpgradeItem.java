/*
 * Describes one available upgrade (name, version value, upgrade type, description, download URL
 * and package type) for one target. The no-arg constructor fills the type and package-type fields
 * with enum keys, and the full constructor takes every value as given.
 */
package com.ralsadex.project7.boss.upgrade.valueobject;

import com.ralsadex.project7.boss.common.enums.UGameUpgradePackageTypeEnum;
import com.ralsadex.project7.boss.common.enums.UGameUpgradeTypeEnum;

import java.io.Serializable;

public class UGameUpgradeItem implements Serializable{

	
	private static final long serialVersionUID = 3579709838860827145L;
	
	/**
	 * 版本名称
	 */
	private String vername;
	/**
	 * 版本值
	 */
	private String vervalue;
	/**
	 * 升级类型
 	 */
	private String type;
	/** 
	 * 说明
	 */
	private String description;
	/**
	 * downloadurl
	 */
	private String downloadurl;
	/**
	 * mand    包类型
	 */
	private String mand;
	
	
	
	
	
	
	public String getVername() {
		return vername;
	}
	
	public void setVername(String vername) {
		this.vername = vername;
	}
	
	public String getVervalue() {
		return vervalue;
	}
	
	public void setVervalue(String vervalue) {
		this.vervalue = vervalue;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

	
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
	
	
	
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	
	public String getMand() {
		return mand;
	}
	
	public void setMand(String mand) {
		this.mand = mand;
	}
	
	/**
	 * Only type and mand get defaults, CONSTRAINT and FULL keys, so an item built this way and
	 * never filled in still reports them; the other four fields stay null.
	 */
	public UGameUpgradeItem() {
		this.type = UGameUpgradeTypeEnum.CONSTRAINT.getKey();
		this.mand = UGameUpgradePackageTypeEnum.FULL.getKey();
	}
	/**
	 * Applies no defaults, unlike the no-arg constructor: a null type or mand passed here stays
	 * null.
	 */
	public UGameUpgradeItem(String vername,String vervalue,String type,String description,String downloadurl,String mand) {
		this.vername = vername;
		this.vervalue = vervalue;
		this.type = type;
		this.description = description;
		this.downloadurl = downloadurl;
		this.mand = mand;
	}
	
	/**
	 * Output includes the raw type and mand key strings, not enum names.
	 */
	@Override
	public String toString() {
		return "UGameUpgradeItem{" +
				"vername='" + vername + '\'' +
				", vervalue='" + vervalue + '\'' +
				", type='" + type + '\'' +
				", description='" + description + '\'' +
				", downloadurl='" + downloadurl + '\'' +
				", mand='" + mand + '\'' +
				'}';
	}
}
