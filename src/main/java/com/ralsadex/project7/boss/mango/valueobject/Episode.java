/*
 * One episode of a video as bound from JSON by Jackson, with an id, a name and an index, all kept
 * as strings. MangoRequestAckVideoInfo.convertToVideo turns each Episode into a Frag and parses
 * the index there.
 */
package com.ralsadex.project7.boss.mango.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Episode implements Serializable
{
    @JsonProperty("episodeid")
    private String episodeId;

    public Episode()
    {
    }

    @JsonProperty("spisodename")
    private String spisodeName;

    /**
     * Kept as a string but must hold a plain integer such as "3", because convertToVideo passes it
     * to Integer.parseInt.
     */
    @JsonProperty("spisodeindex")
    private String spisodeIndex;

    public String getEpisodeId()
    {
        return episodeId;
    }

    public void setEpisodeId(String episodeId)
    {
        this.episodeId = episodeId;
    }

    public String getSpisodeName()
    {
        return spisodeName;
    }

    public void setSpisodeName(String spisodeName)
    {
        this.spisodeName = spisodeName;
    }

    public String getSpisodeIndex()
    {
        return spisodeIndex;
    }

    public void setSpisodeIndex(String spisodeIndex)
    {
        this.spisodeIndex = spisodeIndex;
    }
}
