/*
 * Reply of a video query bound by Jackson from lowercase keys without separators, such as
 * "srcidentification" and "videoinfos", in contrast to the snake_case keys of the recommend and
 * pinyin replies. Its videoInfos entries are MangoRequestAckVideoInfo objects, and each one can be
 * turned into an internal Video with convertToVideo.
 */
package com.ralsadex.project7.boss.mango.valueobject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MangoRequestAck
{
    @JsonProperty("srcidentification")
    private String srcIdentification;// 请求流水号 唯一标识

    /**
     * Both counts are primitive ints, so absent keys read as 0, and neither count is checked
     * against the size of videoInfos.
     */
    @JsonProperty("videocount")
    private int videoCount;// 视频个数(当前返回的)

    @JsonProperty("videototalcount")
    private int videoTotalCount;// 视频总个数

    @JsonProperty("videoinfos")
    private List<MangoRequestAckVideoInfo> videoInfos;

    @JsonProperty("error")
    private MangoRequestAckError error;// 错误信息描述

    public String getSrcIdentification()
    {
        return srcIdentification;
    }

    public void setSrcIdentification(String srcIdentification)
    {
        this.srcIdentification = srcIdentification;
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

    public List<MangoRequestAckVideoInfo> getVideoInfos()
    {
        return videoInfos;
    }

    public void setVideoInfos(List<MangoRequestAckVideoInfo> videoInfos)
    {
        this.videoInfos = videoInfos;
    }

    public MangoRequestAckError getError()
    {
        return error;
    }

    public void setError(MangoRequestAckError error)
    {
        this.error = error;
    }
}
