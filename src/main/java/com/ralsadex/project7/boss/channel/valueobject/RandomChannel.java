/*
 * Describes one scheduled play slot for a channel item, stored in the MongoDB collection
 * randomchannel and exchanged as JSON under lowercase property names. It holds the linked channel
 * item id, a play date with start and end times, a play type, weekly repeat days and an optional
 * zero channel item, plus display copies of the channel name and number. Every member is a plain
 * getter or setter with no validation, so any consistency between these values depends entirely on
 * the callers that fill and read them.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 随机频道对象
 */
@Document(collection = "randomchannel")
public class RandomChannel implements Serializable {

	/** 序列化号 **/
	private static final long serialVersionUID = -6373204605078758797L;

	/** 唯一ID **/
	@Id
	private String id;
	
	/** 频道ID **/
	@JsonProperty(value = "channelitemid")
	@Field(value = "channelitemid")
	private String channelItemId;
	
	/** 预约日期 **/
	@JsonProperty(value = "preplaydate")
	@Field(value = "preplaydate")
	private String prePlayDate;
	
	/** 预约起始时间 **/
	@JsonProperty(value = "preplaystarttime")
    @Field(value = "preplaystarttime")
	private String preplayStartTime;
	
	/** 预约结束时间 **/
	@JsonProperty(value = "preplayendtime")
    @Field(value = "preplayendtime")
	private String preplayEndTime;
	
	/** 预约研究员 **/
	@JsonProperty(value = "text")
    @Field(value = "text")
	private String text;
	
	/** 频道Name  **/
	@JsonProperty(value = "channelname")
    @Field(value = "channelname")
	private String channelName;
	
	/** 频道Number  **/
	@JsonProperty(value = "channelnumber")
    @Field(value = "channelnumber")
	private Integer channelNumber;
	
	/**播放类型**/
	@JsonProperty(value = "playtype")
    @Field(value = "playtype")
	private int playType;
	
	/**是否循环(未使用)**/
	@JsonProperty(value = "isrepeat")
    @Field(value = "isrepeat")
	private Integer isRepeat;
	
	/**循环日期(定时使用)**/
	@JsonProperty(value = "repeatweeks")
    @Field(value = "repeatweeks")
	private List<Integer> repeatWeeks;
	
	/**循环日期**/
	@JsonProperty(value = "repeatweekstext")
    @Field(value = "repeatweekstext")
	private List<String> repeatWeeksText;
	
	/**零频道(定时播放使用)**/
	@JsonProperty(value = "zerochannelitemid")
    @Field(value = "zerochannelitemid")
	private String zeroChannelItemId;
	
	/**频道名称(随机频道使用)**/
	@JsonProperty(value = "programname")
    @Field(value = "programname")
	private String programName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getChannelItemId() {
		return channelItemId;
	}

	public void setChannelItemId(String channelItemId) {
		this.channelItemId = channelItemId;
	}

	/**
	 * The date and both times are free-form strings; this class neither parses them nor checks
	 * that the end time follows the start time.
	 */
	public String getPrePlayDate() {
		return prePlayDate;
	}

	public void setPrePlayDate(String prePlayDate) {
		this.prePlayDate = prePlayDate;
	}

	public String getPreplayStartTime() {
		return preplayStartTime;
	}

	public void setPreplayStartTime(String preplayStartTime) {
		this.preplayStartTime = preplayStartTime;
	}

	public String getPreplayEndTime() {
		return preplayEndTime;
	}

	public void setPreplayEndTime(String preplayEndTime) {
		this.preplayEndTime = preplayEndTime;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Integer getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	/**
	 * playType is an int, so a newly built object, or a stored one with no playtype value, reads
	 * as 0.
	 */
	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this object and
	 * what is saved next.
	 */
	public List<Integer> getRepeatWeeks() {
		return repeatWeeks;
	}

	/**
	 * Keeps a reference to the given list without copying it; a null argument leaves the field
	 * null rather than empty.
	 */
	public void setRepeatWeeks(List<Integer> repeatWeeks) {
		this.repeatWeeks = repeatWeeks;
	}

	/**
	 * Stored as a bare id string; nothing here checks that it names an existing channel item.
	 */
	public String getZeroChannelItemId() {
		return zeroChannelItemId;
	}

	public void setZeroChannelItemId(String zeroChannelItemId) {
		this.zeroChannelItemId = zeroChannelItemId;
	}

	public List<String> getRepeatWeeksText() {
		return repeatWeeksText;
	}

	public void setRepeatWeeksText(List<String> repeatWeeksText) {
		this.repeatWeeksText = repeatWeeksText;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * isRepeat is an Integer, unlike the int playType, so a missing value stays null instead of
	 * becoming 0.
	 */
	public Integer getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(Integer isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}
}
