/*
 * Carries a reduced set of channel fields for sending and receiving data, with JSON names in
 * lowercase. OldChannelItem.convertToSimpleChannelItem fills every field this class declares. It
 * carries no Document annotation and no Id, so the Field mappings only name keys.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 简单频道对象
 * 用于数据发送和接收之类
 */
public class SimpleChannelItem implements Serializable {

	/** 序列化号 **/
	private static final long serialVersionUID = -1401076486955409448L;
	
	/** 唯一ID **/
	private String id;
	
	/** 频道Name  **/
	@JsonProperty(value = "channelname")
    @Field(value = "channelname")
	private String channelName;
	
	/** 频道Number  **/
	@JsonProperty(value = "channelnumber")
    @Field(value = "channelnumber")
	private Integer channelNumber;
	
	/** 频道类型id **/
	@JsonProperty(value = "channeltype")
    @Field(value = "channeltype")
	private String channelType;
	
	/** 设备类型id **/
    @JsonProperty(value = "devicetypeid")
    @Field(value = "devicetypeid")
    private String deviceTypeId;
    
    /** APP或者电影海报地址 **/
    @JsonProperty(value = "appormovieposterurl")
    @Field(value = "appormovieposterurl")
    private String appOrMoviePosterUrl;
    
    /** 频道描述 **/
    @JsonProperty(value = "channeldesc")
    @Field(value = "channeldesc")
    private String channelDesc;
    
    /** cp **/
    @JsonProperty(value = "cp")
    @Field(value = "cp")
    private String cp;

	/**
	 * id has neither JsonProperty nor Field, so its JSON name follows Jackson's default naming for
	 * the getter.
	 */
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

	/**
	 * The channel number is an Integer and may be null when the source entry had none.
	 */
	public Integer getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	/**
	 * Holds whatever URL the source held at conversion time, with or without the prefix that
	 * OldChannelItem.addUrlPrefix adds.
	 */
	public String getAppOrMoviePosterUrl() {
		return appOrMoviePosterUrl;
	}

	public void setAppOrMoviePosterUrl(String appOrMoviePosterUrl) {
		this.appOrMoviePosterUrl = appOrMoviePosterUrl;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}
}
