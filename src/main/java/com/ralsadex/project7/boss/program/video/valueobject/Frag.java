/*
 * Describes one sub-video: its number, id, name, home page, tags, language, smart-play and newness
 * flags, a status string, and a list of Playmeta entries that hold resolutions and play links.
 * Storage keys come from @Field on the fields. JSON keys come from @JsonProperty, placed on either
 * the field or the getter. tags and language have neither annotation, so they use their Java names
 * in both.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class Frag implements Serializable {

	private static final long serialVersionUID = 4197743761654756717L;
    
    /**
     * 子视频编号
     */
    @Field("fragnum")
    private int fragNum;

    /**
     * 子视频ID
     */
    @JsonProperty("fragid")
    @Field("fragid")
    private String fragId;

    /**
     * 子视频名称
     */
    @JsonProperty("fragname")
    @Field("fragname")
    private String fragName;

    @Field("fraghomepage")
    private String fragHomePage;

    /**
     * 标签
     */
    private List<String> tags;

    /**
     * 是否智能播放
     */
    @Field("smartplay")
    private int smartPlay;
    
    /**
     * 播放链接
     */
    @Field("playmeta")
    private List<Playmeta> playMeta;

    /**
     * 语言
     */
    private String language;

    /**
     * 是否最新
     */
    @Field("isnew")
    private boolean isNew;
    
    
    /**
     * A free string; this class checks it against no set of allowed values.
     */
    @JsonProperty("status")
    @Field("status")
    private String status;

    @JsonProperty("fragnum")
	public int getFragNum() {
        return fragNum;
    }

    public void setFragNum(int fragNum) {
        this.fragNum = fragNum;
    }

    public String getFragId() {
        return fragId;
    }

    public void setFragId(String fragId) {
        this.fragId = fragId;
    }

    public String getFragName() {
        return fragName;
    }

    public void setFragName(String fragName) {
        this.fragName = fragName;
    }

    @JsonProperty("fraghomepage")
    public String getFragHomePage() {
        return fragHomePage;
    }

    public void setFragHomePage(String fragHomePage) {
        this.fragHomePage = fragHomePage;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Smart play is an int, not a boolean, so any int value is accepted.
     */
    @JsonProperty("smartplay")
    public int getSmartPlay() {
        return smartPlay;
    }

    public void setSmartPlay(int smartPlay) {
        this.smartPlay = smartPlay;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this Frag.
     */
    @JsonProperty("playmeta")
    public List<Playmeta> getPlayMeta() {
        return playMeta;
    }

    public void setPlayMeta(List<Playmeta> playMeta) {
        this.playMeta = playMeta;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The getter for isNew is named getIsNew, and this annotation fixes its JSON key to isnew
     * rather than the name Jackson would derive from the getter.
     */
    @JsonProperty("isnew")
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    

    public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
