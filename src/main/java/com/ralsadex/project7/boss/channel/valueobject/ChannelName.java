/*
 * A named channel list kept in the Mongo "channelname" collection. It holds a delay value, a
 * creation time string, a list of device type ids with a device type name, and two fields (diff,
 * isTemp) that carry only Mongo keys. Every field is persisted and none is transient.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "channelname")
public class ChannelName implements Serializable {
    private static final long serialVersionUID = -5870470820786490238L;
    @Id
    private String id;
    @JsonProperty("channellistname")
    @Field("channellistname")
    private String channelListName;
    /**
     * Plain int, so a document without this key loads as 0.
     */
    @JsonProperty("timedelay")
    @Field("timedelay")
    private int timeDelay;
    @JsonProperty("createtime")
    @Field("createtime")
    private String createTime;
    /**
     * The getter and setter hand out and store the same List reference, so a change made through
     * either is seen by this object.
     */
    @JsonProperty("devicetypeids")
    @Field("devicetypeids")
    private List<String> deviceTypeIds;

    @JsonProperty("devicetypename")
    @Field("devicetypename")
    private String deviceTypeName;
    @Field("diff")
    private String diff;
    /**
     * An int flag rather than a boolean; new instances start at 0.
     */
    @Field("istemp")
    private int isTemp;
    public int getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(int isTemp) {
        this.isTemp = isTemp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelListName() {
        return channelListName;
    }

    public void setChannelListName(String channelListName) {
        this.channelListName = channelListName;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public List<String> getDeviceTypeIds() {
        return deviceTypeIds;
    }

    public void setDeviceTypeIds(List<String> deviceTypeIds) {
        this.deviceTypeIds = deviceTypeIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }
}
