/*
 * Holds the province sent as the data element of a channel-list request. Under NONE access only
 * annotated members are mapped, so JAXB writes the value as a province attribute through the
 * annotated getter.
 */
package com.ralsadex.project7.boss.common.huan.epg.valueobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="data")
public class ChannelListRequest_Huan_Data implements Serializable{

	private static final long serialVersionUID = 354909682197406688L;

	private String province;

	@XmlAttribute
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	
	/**
	 * JAXB needs this no-argument constructor. It presets a fixed province, so the attribute is
	 * present unless a caller sets null.
	 */
	public ChannelListRequest_Huan_Data( ){
		this.province = "广东";
	}
	
	
	public ChannelListRequest_Huan_Data(String province ){
		this.province = province;
	}
	
	@Override
	public String toString(){
		return "Data = [ province = "+province+"]";
	}
}
