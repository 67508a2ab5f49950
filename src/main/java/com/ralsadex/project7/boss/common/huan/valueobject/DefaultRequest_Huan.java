/*
 * Generic request envelope, marshalled as the request root element. website becomes an attribute,
 * and the type-parameterised payload is written as a parameter child element. Under NONE access
 * only annotated getters are mapped, so the request field is never marshalled.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="request")
public class DefaultRequest_Huan<X> implements Serializable{

	private static final long serialVersionUID = -1314586561835355598L;

	
	protected String request;
	

	
	/**
	 * Preset to a fixed site address, which is written as the website attribute unless it is
	 * replaced.
	 */
	protected String website= "http://www.epg.huan.tv";
	
	protected  X parameter;

	
	public String getRequest() {
		return request;
	}



	public void setRequest(String request) {
		this.request = request;
	}



	@XmlAttribute
	public String getWebsite() {
		return website;
	}



	public void setWebsite(String website) {
		this.website = website;
	}




	@XmlElement(name="parameter")
	public X getParameter() {
		return parameter;
	}



	public void setParameter(X parameter) {
		this.parameter = parameter;
	}
	

	@Override
	public String toString() {
		// A null parameter prints as empty text rather than throwing.
		return "DefaultRequest_huan [ website = " + website
				+ " Parameter = " + (parameter==null?"":parameter.toString()) + "]";
	}

	
}
