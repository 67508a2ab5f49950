/*
 * Top-level reply of a recommended-video request as bound by Jackson. It wraps a list of
 * MgTVRecommendVideoInfo entries with paging counts, an echoed identification, two time values and
 * the shared MangoRequestAckError. The counts and the version time are primitives, so any of their
 * keys missing from the JSON leaves the value at 0.
 */
package com.ralsadex.project7.boss.mango.recommendvideo.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVRecommendVideoRequestAck
{
    @JsonProperty("src_identification")
    private String srcIdentification;// 请求流水号 唯一标识

    @JsonProperty("error")
    private MangoRequestAckError error;// 错误信息描述

    /**
     * Kept as an unparsed string, while versionTime below is numeric.
     */
    @JsonProperty("update_time")
    private String updateTime;// 服务器更新时间

    /**
     * A long is needed because values like 1411609495000 exceed the int maximum of 2147483647 and
     * would not fit in an int field.
     */
    @JsonProperty("version_time")
    private long versionTime;// 版本信息 (1411609495000格式)

    /**
     * videoCount is taken from the JSON as sent and is never compared with the size of videoInfos,
     * so the two can differ.
     */
    @JsonProperty("video_count")
    private int videoCount;// 视频个数(当前返回的)

    @JsonProperty("video_total_count")
    private int videoTotalCount;// 视频总个数

    @JsonProperty("video_infos")
    private List<MgTVRecommendVideoInfo> videoInfos;

    public String getSrcIdentification()
    {
        return srcIdentification;
    }

    public void setSrcIdentification(String srcIdentification)
    {
        this.srcIdentification = srcIdentification;
    }

    public MangoRequestAckError getError()
    {
        return error;
    }

    public void setError(MangoRequestAckError error)
    {
        this.error = error;
    }

    public List<MgTVRecommendVideoInfo> getVideoInfos()
    {
        return videoInfos;
    }

    public void setVideoInfos(List<MgTVRecommendVideoInfo> videoInfos)
    {
        this.videoInfos = videoInfos;
    }

    public int getVideoCount()
    {
        return videoCount;
    }

    public void setVideoCount(int videoCount)
    {
        this.videoCount = videoCount;
    }

    public int getVideoTotalCount()
    {
        return videoTotalCount;
    }

    public void setVideoTotalCount(int videoTotalCount)
    {
        this.videoTotalCount = videoTotalCount;
    }

    public long getVersionTime()
    {
        return versionTime;
    }

    public void setVersionTime(long versionTime)
    {
        this.versionTime = versionTime;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
}
