/*
 * Holds one logged request and its outcome for the tvplus game service as a MongoDB document. Each
 * field is stored under a lowercase name that is also its JSON key, so the stored document and the
 * JSON form match. The object is a plain holder: it does no checking, and every accessor reads or
 * writes its field directly.
 */
package com.ralsadex.project7.boss.gameapplication.tvplus;

import com.ralsadex.project7.boss.gameapplication.gameapp.valueobject.TvGameResponse;
import com.ralsadex.project7.boss.program.column.tv.valueobject.TvColumnItem;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Spring Data MongoDB persists instances of this class into the named collection.
 */
@Document(collection="tvplusgamerequesthistory")
public class TvPlusGameRequestHistory implements Serializable{
	 private static final long serialVersionUID = 7414101060514107506L;
	 /**
	  * Maps to the MongoDB _id; if it is left null when the object is inserted, Spring Data
	  * MongoDB generates one.
	  */
	 @Id
     private   String id;
	 
	 @JsonProperty("requestip")
	 @Field("requestip")
	 private  String requestIp;
	 
	 /**
	  * Kept as free text, so no time format is enforced, and string sorting only follows time
	  * order if every writer uses one fixed-width format.
	  */
	 @JsonProperty("requesttime")
	 @Field("requesttime")
	 private  String requestTime;
	 
	 @JsonProperty("requestdevicetype")
	 @Field("requestdevicetype")
	 private  String requestDeviceType;
	 
	 @JsonProperty("responsecode")
	 @Field("responsecode")
	 private String responseCode;
	 
	 /**
	  * The whole response object, including its list of column items, is embedded in the history
	  * document rather than referenced.
	  */
	 @JsonProperty("response")
	 @Field("response")
	 private  TvGameResponse<List<TvColumnItem>> response;
	 
	 /**
	  * Text only, so any exception detail has to be rendered to a string before it is stored.
	  */
	 @JsonProperty("responseexception")
	 @Field("responseexception")
	 private  String responseException;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRequestIp() {
		return requestIp;
	}

	public void setRequestIp(String requestIp) {
		this.requestIp = requestIp;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getRequestDeviceType() {
		return requestDeviceType;
	}

	public void setRequestDeviceType(String requestDeviceType) {
		this.requestDeviceType = requestDeviceType;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public TvGameResponse<List<TvColumnItem>> getResponse() {
		return response;
	}

	public void setResponse(TvGameResponse<List<TvColumnItem>> response) {
		this.response = response;
	}

	public String getResponseException() {
		return responseException;
	}

	public void setResponseException(String responseException) {
		this.responseException = responseException;
	}
}
