/*
 * A channel entry kept in the Mongo "channelitem" collection, holding display data (name, type,
 * description, poster URL, number), int flag fields and string date bounds. Most fields share one
 * lowercase key for Jackson and Mongo. dateFrom, dateTo and isCopy set only the Mongo key, while
 * title and deviceTypeName are transient and never written to Mongo. The entry can be copied,
 * field by field, into a SimpleChannelItem or a ChannelPoolItem, and addUrlPrefix rewrites the
 * poster URL in place through an IUrlUtil. Its natural order compares it against a ChannelPoolItem
 * by channel number.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "channelitem")
public class ChannelItem implements Serializable, Comparable<ChannelPoolItem> {
    private static final long serialVersionUID = 3832442068973371232L;
    @Id
    private String id;
    @JsonProperty("channelname")
    @Field("channelname")
    private String channelName;
    @JsonProperty("channeltype")
    @Field("channeltype")
    private String channelType;
    @JsonProperty("cp")
    @Field("cp")
    private String cp;

    @JsonProperty("cptext")
    @Field("cptext")
    private String cptext;
    @JsonProperty("channeldesc")
    @Field("channeldesc")
    private String channelDesc;
    @JsonProperty("channeltypetext")
    @Field("channeltypetext")
    private String channelTypeText;
    /**
     * Not persisted, and with no JSON key of its own it goes out under the bean name title.
     */
    @Transient
    private String title;
    @JsonProperty("appormovieposterurl")
    @Field("appormovieposterurl")
    private String appOrMoviePosterUrl;
    /**
     * Boxed so that a missing number stays null; compareTo then treats an unnumbered entry as
     * equal to anything.
     */
    @JsonProperty("channelnumber")
    @Field("channelnumber")
    private Integer channelNumber;

    /**
     * Flag held as an int. New instances start at 0, and a document without this key loads as 0.
     */
    @JsonProperty("isvisible")
    @Field("isvisible")
    private int isVisible;
    @JsonProperty("packagename")
    @Field("packagename")
    private String packageName;
    /**
     * Only the Mongo name is set for dateFrom, dateTo and isCopy, so Jackson falls back to those
     * bean property names.
     */
    @Field("datefrom")
    private String dateFrom;
    @Field("dateto")
    private String dateTo;
    @Field("iscopy")
    private int isCopy;
    @JsonProperty("channelnameid")
    @Field("channelnameid")
    private String channelNameId;
    @JsonProperty("edittime")
    @Field("edittime")
    private String editTime;
    @JsonProperty("isprotected")
    @Field("isprotected")
    private int isProtected;
    @JsonProperty("devicetypeid")
    @Field("devicetypeid")
    private String deviceTypeId;
    /**
     * Sent in JSON as devicetypename but marked transient, so it is never saved and reads back
     * null after a load from Mongo until set.
     */
    @JsonProperty("devicetypename")
    @Transient
    private String deviceTypeName;
    @JsonProperty("isempty")
    @Field("isempty")
    private int isEmpty;
    /**
     * Becomes the subid of the ChannelPoolItem built in convertToChannelPoolItem, in place of this
     * entry's own id.
     */
    @JsonProperty("appormovieid")
    @Field("appormovieid")
    private String appOrMovieId;

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public int getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(int isProtected) {
        this.isProtected = isProtected;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCptext() {
        return cptext;
    }

    public void setCptext(String cptext) {
        this.cptext = cptext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * Overwrites appOrMoviePosterUrl with whatever iUrlUtil.addUrlPrefix returns for the current
     * value, so later reads and conversions see the rewritten URL. The utility must be non-null.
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

    public String getChannelNameId() {
        return channelNameId;
    }

    public void setChannelNameId(String channelNameId) {
        this.channelNameId = channelNameId;
    }

    /**
     * Takes a ChannelPoolItem as the other side, so this orders the entry relative to pool items
     * by channel number. A null argument or a null own number gives 0.
     */
    @Override
    public int compareTo(ChannelPoolItem channelPoolItem) {
        if (channelPoolItem == null || (this.channelNumber == null)) {
            return 0;
        }
        // Here the other item's number must be non-null, because Integer.compareTo reads it. With
        // 5 against 7 the result is negative; with 7 against 5 it is positive.
        return this.channelNumber.compareTo(channelPoolItem.getChannelNumber());
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getAppOrMovieId() {
        return appOrMovieId;
    }

    public void setAppOrMovieId(String appOrMovieId) {
        this.appOrMovieId = appOrMovieId;
    }
    /**
     * Copies seven fields (id, name, description, number, type, cp, poster URL) into a new
     * SimpleChannelItem. Flags, dates, package name and device data stay at the target's defaults.
     */
    public SimpleChannelItem convertToSimpleChannelItem(){
        SimpleChannelItem simpleChannelItem= new SimpleChannelItem();
        simpleChannelItem.setId(this.id);
        simpleChannelItem.setChannelName(this.channelName);
        simpleChannelItem.setChannelDesc(this.channelDesc);
        simpleChannelItem.setChannelNumber(this.channelNumber);
        simpleChannelItem.setChannelType(this.channelType);
        simpleChannelItem.setCp(this.cp);
        simpleChannelItem.setAppOrMoviePosterUrl(this.appOrMoviePosterUrl);
        return simpleChannelItem;
    }
    /**
     * Builds a new ChannelPoolItem from eight fields, with appOrMovieId going to subid, the pool
     * item's Mongo id. This entry's own id, cp, dates and isCopy are not carried over, and the
     * pool item's channelPoolId is left unset.
     */
    public ChannelPoolItem convertToChannelPoolItem() {
        ChannelPoolItem channelPoolItem = new ChannelPoolItem();
        channelPoolItem.setChannelName(this.channelName);
        channelPoolItem.setChannelDesc(this.channelDesc);
        channelPoolItem.setChannelNumber(this.channelNumber);
        channelPoolItem.setChannelType(this.channelType);
        channelPoolItem.setAppOrMoviePosterUrl(this.appOrMoviePosterUrl);
        channelPoolItem.setIsVisible(this.isVisible);
        channelPoolItem.setSubid(this.appOrMovieId);
        channelPoolItem.setPackageName(this.packageName);
        return channelPoolItem;
    }

    @Override
    public String toString() {
        // Uses the same label and layout as ChannelPoolItem.toString, printing this entry's id in
        // the subid slot.
        return "ChannelPoolItem [subid=" + id + ", channelName=" + channelName + ", channelNumber=" + channelNumber
                + ", channelType=" + channelType + ", channelTypeText=" + channelTypeText + ", title=" + title
                + ", appOrMoviePosterUrl=" + appOrMoviePosterUrl + ", channelDesc=" + channelDesc + "]";
    }

   
}
