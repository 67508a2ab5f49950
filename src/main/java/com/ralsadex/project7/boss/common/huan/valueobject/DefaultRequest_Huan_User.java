/*
 * Holds the huanid, token and ver attributes of the user element within a request parameter. Each
 * attribute starts with a fixed default that its setter replaces. DefaultRequest_Huan_Parameter
 * creates one of these in each constructor.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="user")
@XmlType(propOrder={"huanid", "token", "ver"})
public class DefaultRequest_Huan_User implements Serializable{

	private static final long serialVersionUID = -7090843138932846282L;
	
	private String huanid = "1234";
	
	private String token  = "x";
	
	private String ver = "2";
	
	@XmlAttribute
	public String getHuanid() {
		return huanid;
	}
	public void setHuanid(String huanid) {
		this.huanid = huanid;
	}
	
	@XmlAttribute
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	@XmlAttribute
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public String toString() {
		// Prints each value as is, so null fields appear as the text null.
		return "user = [ huanid = " + huanid + " token = " + token + " ver = "
				+ ver + "]";
	}
	
	
	
}
