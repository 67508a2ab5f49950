/*
 * Holds the decoded reply of a pinyin search, with snake_case JSON keys mapped through Jackson
 * @JsonProperty. Results come in two separate lists of MangoPinyinLabelInfo, one under
 * "director_data" and one under "actor_data". These sit next to a total count, the echoed
 * identification and the error block shared with the other reply types. Unlike the offline and
 * basic video replies, this class is not Serializable.
 */
package com.ralsadex.project7.boss.mango.pinyin.valueobject;

import com.ralsadex.project7.boss.mango.valueobject.MangoRequestAckError;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MangoPinyinSearchRequestAck
{
    @JsonProperty("src_identification")
    private String srcIdentification; // 透传 唯一标识

    @JsonProperty("error")
    private MangoRequestAckError error; // 错误信息描述

    /**
     * totalCount is a primitive int, so when "total_count" is missing from the JSON it stays 0
     * rather than null, and nothing checks it against the two list sizes.
     */
    @JsonProperty("total_count")
    private int totalCount; // 总记录数

    @JsonProperty("director_data")
    private List<MangoPinyinLabelInfo> directorData;

    @JsonProperty("actor_data")
    private List<MangoPinyinLabelInfo> actorData;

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

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public List<MangoPinyinLabelInfo> getDirectorData()
    {
        return directorData;
    }

    public void setDirectorData(List<MangoPinyinLabelInfo> directorData)
    {
        this.directorData = directorData;
    }

    public List<MangoPinyinLabelInfo> getActorData()
    {
        return actorData;
    }

    public void setActorData(List<MangoPinyinLabelInfo> actorData)
    {
        this.actorData = actorData;
    }
}
