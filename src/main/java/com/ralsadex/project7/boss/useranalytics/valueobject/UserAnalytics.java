/*
 * Records one user behaviour event, mapped both to JSON through Jackson and to the useranalytics
 * MongoDB collection. The two mappings differ on purpose per field: mongotvVideoInfo arrives in
 * JSON but is never persisted, while video is persisted but never read from or written to JSON.
 * Dates pass through custom Jackson serializer and deserializer classes, and unknown JSON
 * properties are ignored so extra client fields do not break parsing. Most fields use lower-case
 * names such as userinfo and behavortype in both JSON and MongoDB.
 */
package com.ralsadex.project7.boss.useranalytics.valueobject;

import com.ralsadex.project7.boss.common.util.jackson.CustomJsonDateDeserializer;
import com.ralsadex.project7.boss.common.util.jackson.CustomJsonDateSerializer;
import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckVideoInfo;
import com.ralsadex.project7.boss.program.video.valueobject.Video;
import com.ralsadex.project7.boss.useranalytics.device.valueobject.UserInfo;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
@Document(collection = "useranalytics")
public class UserAnalytics implements Serializable {
	
	private static final long serialVersionUID = 4957218961790755003L;
	
	/**
	 * No Jackson name is given, so the JSON property follows the getter and comes out as id.
	 */
	@Id
	private String id;
	
	@JsonProperty("userinfo")
	@Field("userinfo")
	private UserInfo userInfo;
	
	@JsonProperty("mongotvvideoinfo")
	@Transient
	private MangoRequestAckVideoInfo mongotvVideoInfo;
	
	/**
	 * Persisted under video but hidden from JSON, so clients can neither send nor see it; it must
	 * be set in code before saving.
	 */
	@JsonIgnore
	@Field("video")
	private Video video;
	
	/**
	 * Both directions use the custom date classes, so the JSON text format is whatever those
	 * classes define, not Jackson's default timestamp.
	 */
	@JsonProperty("performdatetime")
	@JsonDeserialize(using = CustomJsonDateDeserializer.class)
	@JsonSerialize(using = CustomJsonDateSerializer.class)
	@Field("performdatetime")
	private Date performDateTime;
		
	/**
	 * Carries no annotations, so both JSON and MongoDB use the field name cp.
	 */
	private String cp;
	
	/**
	 * Primitive int, so an event with no behavortype in JSON or MongoDB reads as 0 rather than
	 * null.
	 */
	@JsonProperty("behavortype")
	@Field("behavortype")
	private int behavorType;
	
	@JsonProperty("keyword")
	@Field("keyword")
	private String keyWord;
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public MangoRequestAckVideoInfo getMongotvVideoInfo() {
		return mongotvVideoInfo;
	}

	public void setMongotvVideoInfo(MangoRequestAckVideoInfo mongotvVideoInfo) {
		this.mongotvVideoInfo = mongotvVideoInfo;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
	
	public Date getPerformDateTime() {
		return performDateTime;
	}

	public void setPerformDateTime(Date performDateTime) {
		this.performDateTime = performDateTime;
	}
	
	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public int getBehavorType() {
		return behavorType;
	}

	public void setBehavorType(int behavorType) {
		this.behavorType = behavorType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	

	@Override
	public String toString() {
		return "UserAnalytics [id=" + id + ", userInfo=" + userInfo + ", mongotvVideoInfo=" + mongotvVideoInfo
				+ ", video=" + video + ", performDateTime=" + performDateTime + ", cp=" + cp + ", behavorType="
				+ behavorType + ", keyWord=" + keyWord + "]";
	}
	
}
