/*
 * Binds the data element of a province-list response: num is read as an attribute, and the child
 * elements go into the province list. Lax any-element binding resolves each child against classes
 * known to the context, which XmlSeeAlso widens with Province and City.
 */
package com.ralsadex.project7.boss.common.huan.epg.valueobject;

import java.io.Serializable;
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
@XmlSeeAlso(value={Province.class, City.class})
@XmlType
public class ProvinceResponse_Huan_Data implements Serializable{

	private static final long serialVersionUID = -5630130485840367950L;
	
	// Neither field has an initializer, so num and province are null on a new instance.
	@XmlAttribute
	private String num;
	
	@XmlAnyElement(lax=true)
	private List<Province> province;

	
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<Province> getProvince() {
		return province;
	}
	public void setProvince(List<Province> province) {
		this.province = province;
	}
	

}
