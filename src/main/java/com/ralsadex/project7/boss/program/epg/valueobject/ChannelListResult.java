/*
 * Groups the EPG program entries of one channel under its id. The getters expose "channelid" and
 * "programlist" in JSON. toString prints each entry on its own line.
 */
package com.ralsadex.project7.boss.program.epg.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChannelListResult implements Serializable {

	private static final long serialVersionUID = -3104756112318286265L;
	
	private String channelId;
	
	private List<EpgResult> programList;

	@JsonProperty(value="channelid")
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@JsonProperty(value="programlist")
	public List<EpgResult> getProgramList() {
		return programList;
	}

	public void setProgramList(List<EpgResult> programList) {
		this.programList = programList;
	}
	
	@Override
	public String toString() {
		String result = "channelid = " + channelId + "\nprogramlist: [ \n ";
		// Expects programList to be set, because the for-each loop dereferences it. An empty list
		// prints only the brackets.
		for(EpgResult epgResult : this.programList){
			result += epgResult.toString() + "\n";
		}
		result += "]";
		return result;
	}
}
