/*
 * Holds one channel entry that is stored in the MongoDB collection oldchannelitem and exchanged as
 * JSON under the lowercase names given by JsonProperty. Most members are plain getter and setter
 * pairs. Callers can rewrite the poster URL with addUrlPrefix and then project the entry into a
 * SimpleChannelItem or a ChannelPoolItem. Each projection copies the field values held at call
 * time, so prefixing first carries the prefixed URL into the result. Instances sort against
 * ChannelPoolItem objects by channel number.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * OldChannelItem(已经实体化的item)
 */
@Document(collection = "oldchannelitem")
public class OldChannelItem implements Serializable, Comparable<ChannelPoolItem> {
	
	/** 序列化号 **/
	private static final long serialVersionUID = 3832442068973371232L;
	
	/** subid **/
	@Id
	private String id;
	
	/** CP(关联另一张表的ID) **/
	@JsonProperty(value = "cp")
	@Field(value = "cp")
	private String cp;
	
	/** CPTEXT(冗余字段) **/
	@JsonProperty(value = "cptext")
	@Field(value = "cptext")
	private String cptext;
	
	/** 是否护航区域内（0：否，1：是） **/
	@JsonProperty(value = "isprotected")
	@Field(value = "isprotected")
	private int isProtected;
	
	/** APP或者电影ID **/
	@JsonProperty(value = "appormovieid")
	@Field(value = "appormovieid")
	private String appOrMovieId;

	/** 包名 **/
	@JsonProperty(value = "packagename")
	@Field(value = "packagename")
	private String packageName;
	
	/** 频道名称 **/
	@JsonProperty(value = "channelname")
	@Field(value = "channelname")
	private String channelName;
	
	/** 频道类型（关联另一张表的ID） **/
    @JsonProperty(value = "channeltype")
    @Field(value = "channeltype")
    private String channelType;
    
    /** 频道类型（冗余字段） **/
    @JsonProperty(value = "channeltypetext")
    @Field(value = "channeltypetext")
    private String channelTypeText;
    
    /** APP或者电影名称 **/
    @Transient
    private String title;
    
    /** APP或者电影海报地址 **/
    @JsonProperty(value = "appormovieposterurl")
    @Field(value = "appormovieposterurl")
    private String appOrMoviePosterUrl;
    
    /** 频道描述 **/
    @JsonProperty(value = "channeldesc")
    @Field(value = "channeldesc")
    private String channelDesc;
	
    /** 频道编号 **/
    @JsonProperty(value = "channelnumber")
    @Field(value = "channelnumber")
    private Integer channelNumber;
    
    /** 是否可见（0：不可见，1：可见） **/
    @JsonProperty(value = "isvisible")
    @Field(value = "isvisible")
    private int isVisible;
    
    /** 被复制（1：被复制）。默认0**/
    @Field(value = "iscopy")
    private int isCopy;
    
    /** 计划开始时间**/
    @Field(value = "datefrom")
    private String dateFrom;
    
    /** 计划截止时间**/
    @Field(value = "dateto")
    private String dateTo;
    
    /**频道ID(关联)**/
    @JsonProperty(value = "channelnameid")
    @Field(value = "channelnameid")
    private String channelNameId;
    
    /**设备分类(高端TV or 普通TV)**/
    @JsonProperty(value = "devicetypeid")
    @Field(value = "devicetypeid")
    private String deviceTypeId;
    
    /**设备分类名称(用于显示)**/
    @Transient
    @JsonProperty(value = "devicetypename")
    private String deviceTypeName;
    
    /**是否是空频道(如果是空频道就不进行展示)**/
    @JsonProperty(value = "isempty")
    @Field(value = "isempty")
    private int isEmpty;

	/**
	 * The int flags isProtected, isVisible, isCopy and isEmpty start at 0 on a new instance, so an
	 * entry that is never set reads as not protected, not visible, not copied and not empty.
	 */
	public int getIsProtected() {
		return isProtected;
	}

	public void setIsProtected(int isProtected) {
		this.isProtected = isProtected;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCptext() {
		return cptext;
	}

	public void setCptext(String cptext) {
		this.cptext = cptext;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public String getChannelTypeText() {
		return channelTypeText;
	}

	public void setChannelTypeText(String channelTypeText) {
		this.channelTypeText = channelTypeText;
	}

	/**
	 * title is marked Transient, so it is never written to or read from MongoDB; it only holds a
	 * value when a caller sets it after loading.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAppOrMoviePosterUrl() {
		return appOrMoviePosterUrl;
	}

	public void setAppOrMoviePosterUrl(String appOrMoviePosterUrl) {
		this.appOrMoviePosterUrl = appOrMoviePosterUrl;
	}

	/**
	 * The channel number is an Integer rather than an int, so it can be null; compareTo treats a
	 * null number here as equal to anything.
	 */
	public Integer getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	public int getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * Replaces the stored poster URL with whatever the given IUrlUtil returns for it and keeps no
	 * copy of the old value. A null argument throws NullPointerException. Convert first and prefix
	 * afterwards, and the converted object keeps the unprefixed URL.
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil) {
		this.appOrMoviePosterUrl = iUrlUtil.addUrlPrefix(this.appOrMoviePosterUrl);
	}

	/**
	 * The plan start and end are kept as raw strings; nothing in this class parses or checks their
	 * format or that start comes before end.
	 */
	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	/**
	 * isCopy, dateFrom and dateTo have a Field mapping but no JsonProperty, so their JSON names
	 * come from Jackson's default naming rather than a lowercase alias.
	 */
	public int getIsCopy() {
		return isCopy;
	}

	public void setIsCopy(int isCopy) {
		this.isCopy = isCopy;
	}

	public String getChannelNameId() {
		return channelNameId;
	}

	public void setChannelNameId(String channelNameId) {
		this.channelNameId = channelNameId;
	}

	/**
	 * Compares against a ChannelPoolItem, not another OldChannelItem, by channel number in
	 * ascending order. For example, 3 against 5 gives a negative result, so this entry sorts
	 * first.
	 */
	@Override
	public int compareTo(ChannelPoolItem channelPoolItem) {
		if(channelPoolItem != null && this.channelNumber != null) {
			return this.channelNumber.compareTo(channelPoolItem.getChannelNumber());
		}
		// Reached when the argument is null or this entry has no channel number; both cases count
		// as equal, so such entries keep their relative order under a stable sort.
		return 0;
	}

	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public int getIsEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(int isEmpty) {
		this.isEmpty = isEmpty;
	}

	/**
	 * deviceTypeName is also Transient, so it is not stored in MongoDB but still appears in JSON
	 * as devicetypename once a caller fills it.
	 */
	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getAppOrMovieId() {
		return appOrMovieId;
	}

	public void setAppOrMovieId(String appOrMovieId) {
		this.appOrMovieId = appOrMovieId;
	}
	
	/**
	 * Copies id, name, description, number, type, cp, device type id and poster URL, which is
	 * every field SimpleChannelItem declares; cptext, visibility, dates and the other flags are
	 * dropped.
	 */
	public SimpleChannelItem convertToSimpleChannelItem() {
		SimpleChannelItem simpleChannelItem = new SimpleChannelItem();
		simpleChannelItem.setId(this.id);
		simpleChannelItem.setChannelName(this.channelName);
		simpleChannelItem.setChannelDesc(this.channelDesc);
		simpleChannelItem.setChannelNumber(this.channelNumber);
		simpleChannelItem.setChannelType(this.channelType);
		simpleChannelItem.setCp(this.cp);
		simpleChannelItem.setDeviceTypeId(this.deviceTypeId);
		simpleChannelItem.setAppOrMoviePosterUrl(appOrMoviePosterUrl);
		return simpleChannelItem;
	}
	
	/**
	 * Leaves the new item's id unset and maps appOrMovieId into subid, so the pool item points at
	 * the app or movie rather than at this entry. Visibility and package name carry over; cp,
	 * device type and dates do not.
	 */
	public ChannelPoolItem convertToChannelPoolItem() {
		ChannelPoolItem channelPoolItem = new ChannelPoolItem();
		channelPoolItem.setChannelName(this.channelName);
		channelPoolItem.setChannelDesc(this.channelDesc);
		channelPoolItem.setChannelNumber(this.channelNumber);
		channelPoolItem.setChannelType(this.channelType);
		channelPoolItem.setAppOrMoviePosterUrl(appOrMoviePosterUrl);
		channelPoolItem.setIsVisible(this.isVisible);
		channelPoolItem.setSubid(this.appOrMovieId);
		channelPoolItem.setPackageName(this.packageName);
		return channelPoolItem;
	}

	
	/**
	 * The text begins with ChannelPoolItem and prints id under the label subid, so log lines from
	 * this class read like ChannelPoolItem output. Visibility and the other flags are not
	 * included.
	 */
	@Override
	public String toString() {
		return "ChannelPoolItem [subid=" + this.id + ", channelName=" + this.channelName + ", channelNumber="
				+ this.channelNumber + ", channelType=" + this.channelType + ", channelTypeText="
				+ this.channelTypeText + ", title=" + this.title + ", appOrMoviePosterUrl=" + this.appOrMoviePosterUrl + ", channelDesc=" + this.channelDesc + "]";
	}
	
}
