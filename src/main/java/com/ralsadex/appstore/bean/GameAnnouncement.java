/*
 * Holds one announcement as plain properties: its text, start and end dates, display mode and
 * type, images, target devices, status, root category and linked app. Every getter and setter
 * reads or writes its field directly, with no checks or conversion. Dates, create time and status
 * are strings stored as given, so nothing here parses or validates them.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * 公告对象
 */
public class GameAnnouncement implements Serializable {

	private static final long serialVersionUID = -2352436100958004222L;

	private String id;

	private String name;

	private String description;

	/**
	 * Kept as an int, so an unset display mode reads 0, the same as an explicit 0.
	 */
	private int displaymode;

	/**
	 * Start and end dates are plain strings; any parsing or comparison of them happens outside
	 * this class.
	 */
	private String startdate;

	private String largeiconurl;

	private String enddate;

	/**
	 * A Set, so repeated device entries collapse to one; it stays null until setSupportdevice is
	 * called.
	 */
	private Set<String> supportdevice;

	/**
	 * MULTIMEDIA_DISPLAY 多媒体展示
	 * RESERVE_AN_APPOINTMENT 预约
	 */
	private String displaytype;

	private String posterimgurl;

	private String bgimgurl;

	private String appid;

	private String createtime;

	private String status;

	private String rootcategorycode;

	private String appname;

	// 非元数据
	private AppInfo appinfo;
	// 非元数据,公告选择发布的电视型号id集合
	private String chooseDeviceIds;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDisplaymode() {
		return displaymode;
	}

	public void setDisplaymode(int displaymode) {
		this.displaymode = displaymode;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getLargeiconurl() {
		return largeiconurl;
	}

	public void setLargeiconurl(String largeiconurl) {
		this.largeiconurl = largeiconurl;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	/**
	 * Returns the stored set itself, so changes a caller makes to it also change this
	 * announcement.
	 */
	public Set<String> getSupportdevice() {
		return supportdevice;
	}

	public void setSupportdevice(Set<String> supportdevice) {
		this.supportdevice = supportdevice;
	}

	public String getDisplaytype() {
		return displaytype;
	}

	public void setDisplaytype(String displaytype) {
		this.displaytype = displaytype;
	}

	public String getPosterimgurl() {
		return posterimgurl;
	}

	public void setPosterimgurl(String posterimgurl) {
		this.posterimgurl = posterimgurl;
	}

	public String getBgimgurl() {
		return bgimgurl;
	}

	public void setBgimgurl(String bgimgurl) {
		this.bgimgurl = bgimgurl;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRootcategorycode() {
		return rootcategorycode;
	}

	public void setRootcategorycode(String rootcategorycode) {
		this.rootcategorycode = rootcategorycode;
	}

	public AppInfo getAppinfo() {
		return appinfo;
	}

	public void setAppinfo(AppInfo appinfo) {
		this.appinfo = appinfo;
	}

	public String getChooseDeviceIds() {
		return chooseDeviceIds;
	}

	/**
	 * Stores the device id string as given; it is not split into supportdevice or kept in step
	 * with it.
	 */
	public void setChooseDeviceIds(String chooseDeviceIds) {
		this.chooseDeviceIds = chooseDeviceIds;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
