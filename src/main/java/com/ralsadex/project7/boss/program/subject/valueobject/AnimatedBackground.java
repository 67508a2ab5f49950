/*
 * Describes a layered background made of three images (background, title and people), each with a
 * URL and a horizontal start and end coordinate. Fields carry their MongoDB key names through
 * @Field, and getters carry the same lowercase names for JSON through @JsonProperty. addUrlPrefix
 * rewrites the three URLs in place through the supplied IUrlUtil and leaves the coordinates
 * untouched.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class AnimatedBackground implements Serializable {
	private static final long serialVersionUID = 4849627947948159370L;

	@Field("backgroundimgurl")	
	private String backgroundImgUrl; 
	 
	@Field("titleimgurl")	
	private String titleImgUrl; 	 
	/**
	 * Start and end x for the title image; as ints they read 0 when never set, never null.
	 */
	@Field("titleimgstartx")	
	private int titleImgStartX;	 
	@Field("titleimgendx")	
	private int titleImgEndX;	 
	 
	@Field("peopleimgurl")	
	private String peopleImgUrl; 	 
	@Field("peopleimgstartx")
	private int peopleImgStartX;	 
	@Field("peopleimgendx")
	private int peopleImgEndX; 
	 
	@Field("backgroundimgstartx")
	private int backgroundImgStartX;	 
	@Field("backgroundimgendx")
	private int backgroundImgEndX;

	@JsonProperty("backgroundimgurl")
	public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}

	public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}

	@JsonProperty("titleimgurl")
	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public void setTitleImgUrl(String titleImgUrl) {
		this.titleImgUrl = titleImgUrl;
	}

	@JsonProperty("titleimgstartx")	
	public int getTitleImgStartX() {
		return titleImgStartX;
	}

	public void setTitleImgStartX(int titleImgStartX) {
		this.titleImgStartX = titleImgStartX;
	}

	@JsonProperty("titleimgendx")	
	public int getTitleImgEndX() {
		return titleImgEndX;
	}

	public void setTitleImgEndX(int titleImgEndX) {
		this.titleImgEndX = titleImgEndX;
	}

	@JsonProperty("peopleimgurl")	
	public String getPeopleImgUrl() {
		return peopleImgUrl;
	}

	public void setPeopleImgUrl(String peopleImgUrl) {
		this.peopleImgUrl = peopleImgUrl;
	}

	@JsonProperty("peopleimgstartx")	
	public int getPeopleImgStartX() {
		return peopleImgStartX;
	}

	public void setPeopleImgStartX(int peopleImgStartX) {
		this.peopleImgStartX = peopleImgStartX;
	}

	@JsonProperty("peopleimgendx")	
	public int getPeopleImgEndX() {
		return peopleImgEndX;
	}

	public void setPeopleImgEndX(int peopleImgEndX) {
		this.peopleImgEndX = peopleImgEndX;
	}

	@JsonProperty("backgroundimgstartx")	
	public int getBackgroundImgStartX() {
		return backgroundImgStartX;
	}

	public void setBackgroundImgStartX(int backgroundImgStartX) {
		this.backgroundImgStartX = backgroundImgStartX;
	}

	@JsonProperty("backgroundimgendx")	
	public int getBackgroundImgEndX() {
		return backgroundImgEndX;
	}

	public void setBackgroundImgEndX(int backgroundImgEndX) {
		this.backgroundImgEndX = backgroundImgEndX;
	}

	/**
	 * Overwrites the stored URLs rather than returning copies, so each call sends the current
	 * values through iUrlUtil again. Subject.convertToColSubject already prefixes the URLs of the
	 * instance it builds.
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil){
		this.backgroundImgUrl = iUrlUtil.addUrlPrefix(this.backgroundImgUrl);
		this.titleImgUrl = iUrlUtil.addUrlPrefix(this.titleImgUrl);
		this.peopleImgUrl = iUrlUtil.addUrlPrefix(this.peopleImgUrl);
	}
}
