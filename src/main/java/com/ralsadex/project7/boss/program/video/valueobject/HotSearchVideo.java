/*
 * Holds one hot-search video entry: ids, a title, two single poster URLs plus a list of PosterUrl
 * objects, a pinyin string, a sort index, provider fields, a device type, an online status and a
 * display mode. Fields use lowercase keys for both JSON and MongoDB. addUrlPrefix is the only
 * method with logic: it rewrites the two single poster URLs in place through a supplied IUrlUtil.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Field;

public class HotSearchVideo implements Serializable {

	private static final long serialVersionUID = -406039502848839631L;

	/**
	 * Mapped to the MongoDB _id and kept separate from videoId, which is its own stored field.
	 */
	@Id
    private String id;

    /**
     * 视频ID
     */
    @JsonProperty("videoid")
    @Field("videoid")
    private String videoId;

    /**
     * 节目名称
     */
    private String title;

    /**
     * 竖版海报
     */
    @JsonProperty("posterurl1")
    @Field("posterurl1")
    private String posterUrl1;

    /**
     * 横板海报
     */
    @JsonProperty("posterurl2")
    @Field("posterurl2")
    private String posterUrl2;

    /**
     * 海报图URL
     */
    @JsonProperty("posterurl")
    @Field("posterurl")
    private List<PosterUrl> posterUrl;

    /**
     * 首字母拼音
     */
    @JsonProperty("pinyin")
    @Field("pinyin")
    private String pinYin;

    /**
     * 排序指数
     */
    @JsonProperty("sortindex")
    @Field("sortindex")
    private int sortIndex;

    /**
     * CP视频ID
     */
    @JsonProperty("cpvid")
    @Field("cpvid")
    private String cpVid;

    /**
     * CP提供商
     */
    @JsonProperty("cp")
    @Field("cp")
    private String cp;

    /**
     * 设备类型
     */
    @JsonProperty("devicetype")
    @Field("devicetype")
    private String deviceType;

    /**
     * 视频上下线状态
     */
    @JsonProperty("videostatus")
    @Field("videostatus")
    private Integer videoStatus;
    
    /**
     * Integer, like videoStatus, so null means no value was stored, which is distinct from 0.
     */
    @JsonProperty("displaymode")
    @Field("displaymode")
    private Integer displayMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterUrl1() {
        return posterUrl1;
    }

    public void setPosterUrl1(String posterUrl1) {
        this.posterUrl1 = posterUrl1;
    }

    public String getPosterUrl2() {
        return posterUrl2;
    }

    public void setPosterUrl2(String posterUrl2) {
        this.posterUrl2 = posterUrl2;
    }

    /**
     * Returns the list itself. addUrlPrefix does not touch these entries, only the two single
     * poster strings.
     */
    public List<PosterUrl> getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(List<PosterUrl> posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getCpVid() {
        return cpVid;
    }

    public void setCpVid(String cpVid) {
        this.cpVid = cpVid;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

	public Integer getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(Integer displayMode) {
		this.displayMode = displayMode;
	}
    
	/**
	 * Replaces posterUrl2 and posterUrl1 with whatever imageUrlUtil.addUrlPrefix returns, so the
	 * object is changed rather than copied. A null imageUrlUtil throws NullPointerException before
	 * any field changes. Each call passes in the current values, so a second call hands already
	 * rewritten URLs back to the utility.
	 */
	public void addUrlPrefix(IUrlUtil imageUrlUtil) {
		// How a null or empty poster is handled is left to IUrlUtil; this line only stores what
		// comes back.
		this.posterUrl2 = imageUrlUtil.addUrlPrefix(this.posterUrl2);
		this.posterUrl1 = imageUrlUtil.addUrlPrefix(this.posterUrl1);
	}
    
}
