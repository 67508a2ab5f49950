/*
 * BaseRequest bundling a Channel, a ChCat, a RecommendChannel and a ChannelPool with a version
 * number. Each nested object starts as an empty instance, so code reading a request can reach
 * their fields without null checks unless a setter has stored null. ChannelPool comes from a
 * different package than the other nested types.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import com.ralsadex.project7.boss.channel.valueobject.ChannelPool;
import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class ChannelRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5649626785181451223L;
    private Channel channel = new Channel();
    private ChCat chCat = new ChCat();
    private RecommendChannel recommendChannel = new RecommendChannel();
    private ChannelPool channelPool = new ChannelPool();
    
    /**
     * This is a primitive int, so it reads 0 when it was never set or was absent from the incoming
     * data.
     */
    private int version;
    
    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public ChCat getChCat() {
        return chCat;
    }

    public void setChCat(ChCat chCat) {
        this.chCat = chCat;
    }    

    public RecommendChannel getRecommendChannel() {
        return recommendChannel;
    }

    public void setRecommendChannel(RecommendChannel recommendChannel) {
        this.recommendChannel = recommendChannel;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }  
    
    public ChannelPool getChannelPool() {
        return channelPool;
    }

    public void setChannelPool(ChannelPool channelPool) {
        this.channelPool = channelPool;
    }   
}
