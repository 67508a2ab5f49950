/*
 * Maps a device production batch to a MongoDB collection, holding batch, factory, hardware and Bom
 * codes, a device count and a factory date, all set through plain setters. The 必须 markers in the
 * field docs are not enforced here, so an object can be saved with any of those fields null.
 */
package com.ralsadex.project7.boss.device.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "devicebatch")
public class DeviceBatch implements Serializable {

	private static final long serialVersionUID = 33671453381441418L;

	/**
	 * Spring Data maps this field to _id; a null id gets a generated value when the document is
	 * first inserted.
	 */
	@Id
	private String id;
	
	/**
	 * 批次编号
	 */
	@JsonProperty("batchcode")
	@Field("batchcode")
	private String batchCode;// 批次编号
	
	/**
	 * 产品出厂批次编码后四位
	 */
	@JsonProperty("stbcode")
	@Field("stbcode")
	private String stbCode;
	
	/**
	 * 硬件版本【必须】
	 */
	@JsonProperty("hardversion")
	@Field("hardversion")
	private String hardVersion;
	
	/**
	 * 批次设备总数【必须】
	 */
	@Field("count")
	private long count;// 批次设备总数
	
	/**
	 * 批次出厂日期【必须】
	 */
	@JsonProperty("date")
	@Field("date")
	private String date;// 批次出厂日期
	
	/**
	 * 工厂编码（ 一年内出厂批次唯一）【必须】
	 */
	@JsonProperty("factorycode")
	@Field("factorycode")
	private String factoryCode;
	
	/**
	 * Bom编码【必须】
	 */
	@JsonProperty("bomcode")
	@Field("bomcode")
	private String bomCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	/**
	 * The factory date is kept as a plain string; no format is parsed or checked.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStbCode() {
		return stbCode;
	}

	public void setStbCode(String stbCode) {
		this.stbCode = stbCode;
	}

	public String getHardVersion() {
		return hardVersion;
	}

	public void setHardVersion(String hardVersion) {
		this.hardVersion = hardVersion;
	}

	public String getBomCode() {
		return bomCode;
	}

	public void setBomCode(String bomCode) {
		this.bomCode = bomCode;
	}
	
	
	
}
