/*
 * Maps a device model to a MongoDB collection, pairing a unique name with TV station, content
 * partner, area, chip, brand and software version codes and a flag for channel number generation.
 * Fields are plain values behind getters and setters, and the unique index on name is the only
 * constraint declared.
 */
package com.ralsadex.project7.boss.device.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "devicetype")
public class DeviceType implements Serializable {

	private static final long serialVersionUID = 7026268299155004859L;

	@Id
	private String id;
	
	@Indexed(unique = true)
	@Field("name")
	private String name;// 机型
	
	@JsonProperty("tvstation")
	@Field("tvstation")
	private String TVStation;// TV 牌照方
	
	@JsonProperty("contentprovider")
	@Field("contentprovider")
	private String contentProvider;// 内容合作方
	
	@JsonProperty("areacode")
	@Field("areacode")
	private String areaCode;// 地区码
	
	@JsonProperty("chipcode")
	@Field("chipcode")
	private String chipCode;// 芯片类型
	
	@JsonProperty("brandcode")
	@Field("brandcode")
	private String brandCode;// 品牌编码
	
	@JsonProperty("version")
	@Field("version")
	private String version;// 软件版本号
	
	/**
	 * 是否自动生成频道号  0不生成  1生成
	 */
	@JsonProperty("isgenchannel")
	@Field("isgenchannel")
	private int isGenChannel;
	

	/**
	 * Returns the channel generation flag, documented as 0 for no and 1 for yes; nothing here
	 * rejects other values, and an unset field reads as 0.
	 */
	public int getIsGenChannel() {
		return isGenChannel;
	}

	public void setIsGenChannel(int isGenChannel) {
		this.isGenChannel = isGenChannel;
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

	public String getTVStation() {
		return TVStation;
	}

	public void setTVStation(String tVStation) {
		TVStation = tVStation;
	}

	public String getContentProvider() {
		return contentProvider;
	}

	public void setContentProvider(String contentProvider) {
		this.contentProvider = contentProvider;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getChipCode() {
		return chipCode;
	}

	public void setChipCode(String chipCode) {
		this.chipCode = chipCode;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
}
