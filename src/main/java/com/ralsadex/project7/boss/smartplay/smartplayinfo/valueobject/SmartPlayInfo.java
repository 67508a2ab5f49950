/*
 * Holds one record of the smartplayinfo MongoDB collection, linking a video from a content
 * provider to a package with its type, name, play time, validity window and pictures. Each field
 * except id carries the same lower-case key for Spring Data's @Field and Jackson's @JsonProperty,
 * so the stored document and the JSON form share names. Every value, times and play duration
 * included, is kept as a string, so no parsing or range checks happen here; the class consists
 * only of accessors.
 */
package com.ralsadex.project7.boss.smartplay.smartplayinfo.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "smartplayinfo") 
public class SmartPlayInfo implements Serializable {

    /**
     * Fixed serialisation version; changing it breaks reading previously serialised instances.
     */
    private static final long serialVersionUID = -6871965766784998014L;

    @Id
    private String id;

    //CP平台名称
    @JsonProperty("name")
    @Field("name")
    private String name;

    //视频CP主键
    @JsonProperty("videocpid")
    @Field("videocpid")
    private String videoCpId;

    //视频名称
    @JsonProperty("videoname")
    @Field("videoname")
    private String videoName;

    //套餐CP
    @JsonProperty("itemcp")
    @Field("itemcp")
    private String itemCp;

    //套餐ID
    @JsonProperty("itemid")
    @Field("itemid")
    private String itemId;

    //套餐类型
    @JsonProperty("itemtype")
    @Field("itemtype")
    private String itemType;

    //套餐名称
    @JsonProperty("itemname")
    @Field("itemname")
    private String itemName;

    //创建时间
    @JsonProperty("createtime")
    @Field("createtime")
    private String createTime;

    //更新时间
    @JsonProperty("updatetime")
    @Field("updatetime")
    private String updateTime;

    //套餐播放时长
    @JsonProperty("itemplaytime")
    @Field("itemplaytime")
    private String itemPlayTime;

    //套餐有效期起始时间
    @JsonProperty("itemvalidstarttime")
    @Field("itemvalidstarttime")
    private String itemValidStartTime;

    //套餐有效期结束时间
    @JsonProperty("itemvalidendtime")
    @Field("itemvalidendtime")
    private String itemValidEndTime;

    //视频图片链接
    @JsonProperty("videopicurl")
    @Field("videopicurl")
    private String videoPicUrl;

    //套餐图片链接
    @JsonProperty("itempicurl")
    @Field("itempicurl")
    private String itemPicUrl;

    //视频CP
    @JsonProperty("videocp")
    @Field("videocp")
    private String videoCp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * videoCp is a separate field from name and videoCpId; the three are set independently and
     * nothing ties them together.
     */
    public String getVideoCp() {
        return videoCp;
    }

    public void setVideoCp(String videoCp) {
        this.videoCp = videoCp;
    }

    public String getVideoCpId() {
        return videoCpId;
    }

    public void setVideoCpId(String videoCpId) {
        this.videoCpId = videoCpId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getItemCp() {
        return itemCp;
    }

    public void setItemCp(String itemCp) {
        this.itemCp = itemCp;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * createTime and updateTime stay plain strings in whatever format the writer used; nothing
     * here parses them or orders one against the other.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The play time is a string, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    public String getItemPlayTime() {
        return itemPlayTime;
    }

    public void setItemPlayTime(String itemPlayTime) {
        this.itemPlayTime = itemPlayTime;
    }

    /**
     * Start and end of the validity window are set separately and kept as given, with no check
     * that the start comes before the end.
     */
    public String getItemValidStartTime() {
        return itemValidStartTime;
    }

    public void setItemValidStartTime(String itemValidStartTime) {
        this.itemValidStartTime = itemValidStartTime;
    }

    public String getItemValidEndTime() {
        return itemValidEndTime;
    }

    public void setItemValidEndTime(String itemValidEndTime) {
        this.itemValidEndTime = itemValidEndTime;
    }

    /**
     * The video picture link and the package picture link are separate keys; either may be null if
     * the stored document lacks it.
     */
    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getItemPicUrl() {
        return itemPicUrl;
    }

    public void setItemPicUrl(String itemPicUrl) {
        this.itemPicUrl = itemPicUrl;
    }
}
