/*
 * Serializable pair of lists, channel categories and channels, which Jackson writes as "catlist"
 * and "channellist" through the annotated getters.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CatChannelGroup implements Serializable {

    private static final long serialVersionUID = -2677163180277215014L;
    /**
     * Neither list is initialized, so each stays null until its setter runs.
     */
    private List<ChCat> chCatList;
    private List<Channel> channelList;

    @JsonProperty("channellist")
    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    @JsonProperty("catlist")
    public List<ChCat> getChCatList() {
        return chCatList;
    }

    public void setChCatList(List<ChCat> chCatList) {
        this.chCatList = chCatList;
    }
}
