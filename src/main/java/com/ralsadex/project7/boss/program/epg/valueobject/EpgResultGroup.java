/*
 * Groups channel program lists under one play date, exposed in JSON as "playdate" and
 * "channellist". toString nests the text of each ChannelListResult, which in turn nests every
 * EpgResult, giving a multi-line dump of the whole schedule for that date.
 */
package com.ralsadex.project7.boss.program.epg.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class EpgResultGroup implements Serializable {

	private static final long serialVersionUID = 6402583227038677542L;

	private String playDate;
	
	private List<ChannelListResult> channelList;

	@JsonProperty(value="playdate")
	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	@JsonProperty(value="channellist")
	public List<ChannelListResult> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ChannelListResult> channelList) {
		this.channelList = channelList;
	}
	
	@Override
	public String toString() {
		String result = "playdate = " + playDate + "\nchannellist : [ \n";
		// channelList must be non-null here, and so must each channel's programList, because the
		// nested toString calls loop over them.
		for(ChannelListResult cResult : channelList){
			result += cResult.toString() + "\n";
		}
		result += "]\n";
		return result;
	}
	
}
