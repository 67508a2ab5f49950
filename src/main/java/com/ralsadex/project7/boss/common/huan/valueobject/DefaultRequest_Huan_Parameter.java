/*
 * Builds the parameter element of a request. type and language go out as attributes, followed by
 * the developer, device and user child elements and then the generic data payload. Both
 * constructors create fresh developer, device and user objects carrying their own defaults. This
 * leaves only data for the caller to supply.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="parameter")
@XmlType(propOrder={"type", "language", "developer", "device", "user","data"})
public class DefaultRequest_Huan_Parameter <T> {

	// Stays null after either constructor. If it is not set, the data element is simply left out
	// of the output.
	protected T data;
	
	protected String language = "zh-CN";
	
	protected String type;

	protected DefaultRequest_Huan_developer developer;

	protected DefaultRequest_Huan_device device;
	
	protected DefaultRequest_Huan_User user; 
	

	@XmlElement(name="data")
	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}


	@XmlAttribute
	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	@XmlAttribute
	public String getLanguage() {
		return language;
	}


	public void setLanguage(String language) {
		this.language = language;
	}



	@XmlElement(name="developer")
	public DefaultRequest_Huan_developer getDeveloper() {
		return developer;
	}


	public void setDeveloper(DefaultRequest_Huan_developer developer) {
		this.developer = developer;
	}

	@XmlElement(name="device")
	public DefaultRequest_Huan_device getDevice() {
		return device;
	}
	

	public void setDevice(DefaultRequest_Huan_device device) {
		this.device = device;
	}


	@XmlElement(name="user")
	public DefaultRequest_Huan_User getUser() {
		return user;
	}
	

	public void setUser(DefaultRequest_Huan_User user) {
		this.user = user;
	}


	// type starts as an empty string rather than null, so the type attribute is still written.
	public DefaultRequest_Huan_Parameter() {
		type = "";
		this.developer = new DefaultRequest_Huan_developer();
		this.device = new DefaultRequest_Huan_device();
		this.user = new DefaultRequest_Huan_User();
	}
	

	public DefaultRequest_Huan_Parameter(String type) {
		this.type = type;
		this.developer = new DefaultRequest_Huan_developer();
		this.device = new DefaultRequest_Huan_device();
		this.user = new DefaultRequest_Huan_User();
	}

	@Override
	public String toString() {
		// Expects developer, device and user to be non-null. Setting any of them to null makes
		// this throw NullPointerException.
		return "parameter = [ type = " + type + " language = " + language
				+ " developer = " + developer.toString() + " device = " + device.toString() + 
				" user = " + user.toString() + "]";
	}
	
}
