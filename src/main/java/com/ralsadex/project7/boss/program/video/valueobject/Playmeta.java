/*
 * Holds one resolution string and the list of PlayUrl entries for it, under the keys fraghd and
 * playurls in both MongoDB and JSON.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class Playmeta implements Serializable {

	private static final long serialVersionUID = -1109599969453845002L;

	/**
     * 播放分辨率
     */
	@Field("fraghd")
    private String fragHd;

    /**
     * 播放链接
     */
	@Field("playurls")
    private List<PlayUrl> playUrl;

    @JsonProperty("fraghd")
	public String getFragHd() {
        return fragHd;
    }

    public void setFragHd(String fragHd) {
        this.fragHd = fragHd;
    }

    /**
     * The Java name is singular but the key is playurls. The getter returns the stored list
     * itself, not a copy.
     */
    @JsonProperty("playurls")
    public List<PlayUrl> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<PlayUrl> playUrl) {
        this.playUrl = playUrl;
    }
}
