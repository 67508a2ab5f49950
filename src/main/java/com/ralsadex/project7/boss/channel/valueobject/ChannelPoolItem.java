/*
 * An item of a channel pool, kept in the Mongo "channelpoolitem" collection with subid as its id
 * and tied to a pool by the channelPoolId string. It carries the same display fields as a
 * ChannelItem (name, type, description, poster URL, number, visibility, package name, date bounds,
 * copy flag) and is what ChannelItem.convertToChannelPoolItem produces. Its natural order is by
 * channel number with unnumbered items last, so a list of these can be sorted directly.
 * addUrlPrefix rewrites the poster URL in place.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "channelpoolitem")
public class ChannelPoolItem implements Serializable, Comparable<ChannelPoolItem> {
    private static final long serialVersionUID = 3832442068973371444L;

    /**
     * The Mongo _id; ChannelItem.convertToChannelPoolItem fills it from appOrMovieId.
     */
    @Id
    private String subid;
    /**
     * Stored as a plain string, so this item and its pool are linked only by value.
     */
    @JsonProperty("channelpoolid")
    @Field("channelpoolid")
    private String channelPoolId;
    @JsonProperty("channelname")
    @Field("channelname")
    private String channelName;
    @JsonProperty("channeltype")
    @Field("channeltype")
    private String channelType;

    
    @JsonProperty("channeldesc")
    @Field("channeldesc")
    private String channelDesc;
    /**
     * Sent in JSON as channeltypetext but transient here, unlike ChannelItem, where the same field
     * is persisted.
     */
    @JsonProperty("channeltypetext")
    @Transient
    private String channelTypeText;
    /**
     * Not persisted, and it has no explicit JSON key.
     */
    @Transient
    private String title;
    @JsonProperty("appormovieposterurl")
    @Field("appormovieposterurl")
    private String appOrMoviePosterUrl;
    /**
     * Boxed so the number can be absent; compareTo places null numbers last.
     */
    @JsonProperty("channelnumber")
    @Field("channelnumber")
    private Integer channelNumber;

    
    @JsonProperty("isvisible")
    @Field("isvisible")
    private int isVisible;
    @JsonProperty("packagename")
    @Field("packagename")
    private String packageName;
    /**
     * Only Mongo keys are set for dateFrom, dateTo and isCopy, so JSON uses their bean names.
     */
    @Field("datefrom")
    private String dateFrom;
    @Field("dateto")
    private String dateTo;
    @Field("iscopy")
    private int isCopy;

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getChannelTypeText() {
        return channelTypeText;
    }

    public void setChannelTypeText(String channelTypeText) {
        this.channelTypeText = channelTypeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppOrMoviePosterUrl() {
        return appOrMoviePosterUrl;
    }

    public void setAppOrMoviePosterUrl(String appOrMoviePosterUrl) {
        this.appOrMoviePosterUrl = appOrMoviePosterUrl;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Replaces the poster URL with the result of iUrlUtil.addUrlPrefix on the current value, so
     * toString and later reads show the rewritten URL.
     */
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        this.appOrMoviePosterUrl = iUrlUtil.addUrlPrefix(appOrMoviePosterUrl);
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public int getIsCopy() {
        return isCopy;
    }

    public void setIsCopy(int isCopy) {
        this.isCopy = isCopy;
    }


    /**
     * Orders by channelNumber ascending. A null argument counts as equal. Items with a null number
     * sort after all numbered items and are equal to each other.
     */
    @Override
    public int compareTo(ChannelPoolItem channelPoolItem) {
        if (channelPoolItem == null) {
            return 0;
        }
        Integer otherNumber = channelPoolItem.getChannelNumber();
        // Sorting items numbered null, 7 and 2 gives 2, 7, null, because each null loses to a
        // number and ties with another null.
        if (this.channelNumber == null) {
            return otherNumber == null ? 0 : 1;
        }
        if (otherNumber == null) {
            return -1;
        }
        // Both numbers are known at this point, so Integer ordering decides; 4 against 9 gives a
        // negative result.
        return this.channelNumber.compareTo(otherNumber);
    }

    public String getChannelPoolId() {
        return channelPoolId;
    }

    public void setChannelPoolId(String channelPoolId) {
        this.channelPoolId = channelPoolId;
    }

    @Override
    public String toString() {
        // Prints subid and the display fields, leaving out channelPoolId, visibility, package name
        // and the date fields.
        return "ChannelPoolItem [subid=" + subid + ", channelName=" + channelName + ", channelNumber=" + channelNumber
                + ", channelType=" + channelType + ", channelTypeText=" + channelTypeText + ", title=" + title
                + ", appOrMoviePosterUrl=" + appOrMoviePosterUrl + ", channelDesc=" + channelDesc + "]";
    }
}
