/*
 * Jackson-mapped reply to an offline video request. The JSON keys "srcidentification", "error" and
 * "videoinfos" bind to the three fields through @JsonProperty, and plain getters and setters carry
 * them. It is Serializable with a fixed serialVersionUID, so serialized forms stay compatible as
 * long as the fields are unchanged.
 */
package com.ralsadex.project7.boss.mango.offline.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVOfflineRequestAck implements Serializable
{
    private static final long serialVersionUID = 6540386466512214712L;

    @JsonProperty("srcidentification")
    private String srcIdentification;// 请求流水号 唯一标识

    @JsonProperty("error")
    private MangoRequestAckError error;// 错误信息描述

    /**
     * Declared as one MgTVOfflineVideoInfo object rather than a list, unlike the list-valued
     * videoInfos in MangoRequestAck, so "videoinfos" is bound as a single JSON object.
     */
    @JsonProperty("videoinfos")
    private MgTVOfflineVideoInfo videoInfos;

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

    public MgTVOfflineVideoInfo getVideoInfos()
    {
        return videoInfos;
    }

    public void setVideoInfos(MgTVOfflineVideoInfo videoInfos)
    {
        this.videoInfos = videoInfos;
    }
}
