/*
 * Binds the data element of a channel-list response: language and total become attributes, and
 * each child element goes into the channel list. With lax any-element binding, a child is turned
 * into an object when its element name matches a class known to the context, and XmlSeeAlso adds
 * EPGByHuan and Programs_Huan to that context.
 */
package com.ralsadex.project7.boss.common.huan.epg.valueobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="data")
@XmlSeeAlso(value={EPGByHuan.class, Programs_Huan.class})
@XmlType
public class ChannelListResponse_Huan_Data implements Serializable{

	private static final long serialVersionUID = 8603961681699218062L;
	
	
	@XmlAttribute
	private String language = "zh_CN";
	@XmlAttribute
	private String total = "0";
	@XmlAnyElement(lax=true)
	private List<EPGByHuan> channel = new ArrayList<EPGByHuan>();
	
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<EPGByHuan> getChannel() {
		return channel;
	}
	public void setChannel(List<EPGByHuan> channel) {
		this.channel = channel;
	}
	
	// A new instance already holds one empty EPGByHuan, so getChannelCount returns 1 before
	// anything is set.
	public ChannelListResponse_Huan_Data(){
		EPGByHuan epg = new EPGByHuan();
		channel.add(epg);
	}
	
	
	// Returns 0 rather than failing when setChannel was given null.
	public int getChannelCount(){
		return channel == null ? 0 : channel.size();
	}
	

}
