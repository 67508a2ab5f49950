/*
 * Carries the province and date attributes of the data element sent when asking for a program
 * schedule. Only the two annotated getters are marshalled.
 */
package com.ralsadex.project7.boss.common.huan.epg.valueobject;

import com.ralsadex.project7.boss.common.util.time.TimeUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * 获取节目单中的data
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="data")
public class EpgRequest_Huan_Data implements Serializable{

	private static final long serialVersionUID = -2383378155203969321L;
	
	private String province;
	
	private String date;

	@XmlAttribute
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@XmlAttribute
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * Defaults to an empty province and the date TimeUtils.getCurrentDate returns, in whatever
	 * format that helper produces. An empty province is still written as an attribute, because
	 * only null attributes are omitted.
	 */
	public EpgRequest_Huan_Data(){
		this.province = "";
		this.date = TimeUtils.getCurrentDate();
	}
	
	public EpgRequest_Huan_Data(String province, String date ){
		this.province = province;
		this.date = date;
	}
	
	@Override 
	public String toString(){
		return "data = data[province = \""+this.province+"\" date = \""+date+"\"]";
	}

}
