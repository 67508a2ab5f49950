/*
 * A channel pool kept in the Mongo "channelpool" collection, holding an int range from..to, usage
 * and import flags, device type data, a name and the pool's items. The items are stored inside the
 * pool document as a list field rather than as references. sortChannelPool orders a list of pools
 * by their from value through the inner ByFromComparator. It reads nothing from the instance it is
 * called on.
 */
package com.ralsadex.project7.boss.channel.valueobject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "channelpool")
public class ChannelPool implements Serializable {
    private static final long serialVersionUID = 3832442068973371444L;
    @Id
    private String id;
    /**
     * Nothing here enforces from <= to, and only from takes part in sorting.
     */
    @Field("from")
    private int from;
    @Field("to")
    private int to;
    @JsonProperty("isused")
    @Field("isused")
    private int isUsed;

    @JsonProperty("devicetype")
    @Field("devicetype")
    private String deviceType;

    @JsonProperty("devicetypeid")
    @Field("devicetypeid")
    private String deviceTypeId;

    @Field("name")
    private String name;

    @JsonProperty("channelpoolitems")
    @Field("channelpoolitems")
    private List<ChannelPoolItem> channelPoolItems;
    @JsonProperty("isimport")
    @Field("isimport")
    private int isImport;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChannelPoolItem> getChannelPoolItems() {
        return channelPoolItems;
    }

    public void setChannelPoolItems(List<ChannelPoolItem> channelPoolItems) {
        this.channelPoolItems = channelPoolItems;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public ChannelPool() {
        super();
    }
    
    public int getIsImport() {
        return isImport;
    }

    public void setIsImport(int isImport) {
        this.isImport = isImport;
    }

    /**
     * Leaves name, channelPoolItems and isImport at their defaults (null, null, 0).
     */
    public ChannelPool(String id, int from, int to, int isUsed, String deviceType, String deviceTypeId) {
        super();
        this.id = id;
        this.from = from;
        this.to = to;
        this.isUsed = isUsed;
        this.deviceType = deviceType;
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * Copies the input into an array and sorts that, so the caller's list keeps its order. The
     * result is a fixed-size list backed by the array, so add or remove on it throws
     * UnsupportedOperationException. Arrays.sort on objects is stable, so pools with equal from
     * keep their input order.
     */
    public List<ChannelPool> sortChannelPool(List<ChannelPool> lstChannelPools) {
        ChannelPool[] channelPool = lstChannelPools.toArray(new ChannelPool[lstChannelPools.size()]);
        Arrays.sort(channelPool, new ByFromComparator());
        return Arrays.asList(channelPool);
    }

    /**
     * A raw, non-static inner class, so each instance keeps a reference to the enclosing
     * ChannelPool and both arguments are cast to ChannelPool.
     */
    class ByFromComparator implements Comparator {

        @Override
        public final int compare(Object pFirst, Object pSecond) {
            int aFirstFrom = ((ChannelPool) pFirst).getFrom();
            int aSecondFrom = ((ChannelPool) pSecond).getFrom();
            final int diff = aFirstFrom - aSecondFrom;
            // Maps the difference to -1, 0 or 1. For from values 10 and 3 the difference is 7 and
            // the result is 1, which puts 3 first.
            return diff > 0 ? 1 : (diff < 0 ? -1 : 0);

        }
    }
}
