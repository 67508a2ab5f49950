/*
 * Groups two lists of ChannelPoolItem with a boolean flag that Jackson writes under the key
 * iszerochannelpreview. The lists carry no JSON annotation, so they go out under their bean names.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChannelPoolItemResult implements Serializable{
    private static final long serialVersionUID = -8735072597571645455L;

    /**
     * Both lists start null until set, so readers must handle a missing list.
     */
    private List<ChannelPoolItem> zeroChannelPoolItemlList;

    private List<ChannelPoolItem> otherChannelPoolItemList;
    /**
     * Starts false; the initializer only makes explicit the default a boolean field would have
     * anyway.
     */
    @JsonProperty("iszerochannelpreview")
    private boolean isZeroChannelPreview = false;
    
    public List<ChannelPoolItem> getZeroChannelPoolItemlList() {
        return zeroChannelPoolItemlList;
    }

    public void setZeroChannelPoolItemlList(List<ChannelPoolItem> zeroChannelPoolItemlList) {
        this.zeroChannelPoolItemlList = zeroChannelPoolItemlList;
    }

    public List<ChannelPoolItem> getOtherChannelPoolItemList() {
        return otherChannelPoolItemList;
    }

    public void setOtherChannelPoolItemList(List<ChannelPoolItem> otherChannelPoolItemList) {
        this.otherChannelPoolItemList = otherChannelPoolItemList;
    }

    public boolean getIsZeroChannelPreview() {
        return isZeroChannelPreview;
    }

    public void setIsZeroChannelPreview(boolean isZeroChannelPreview) {
        this.isZeroChannelPreview = isZeroChannelPreview;
    }
   
    

}
