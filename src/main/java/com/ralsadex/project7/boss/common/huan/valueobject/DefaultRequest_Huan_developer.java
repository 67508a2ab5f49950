/*
 * Holds the apikey and secretkey attributes of the developer element, preset to fixed default
 * text. DefaultRequest_Huan_Parameter creates one of these in each constructor, so any other key
 * pair must be set through the setters before a request is marshalled.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="developer")
@XmlType(propOrder={"apikey", "secretkey"})
public class DefaultRequest_Huan_developer implements Serializable{

	private static final long serialVersionUID = -3922403907576049327L;
	
	private String apikey = "YOUR_API_KEY";
	
	private String secretkey = "YOUR_SECRET_KEY";
	
	
	@XmlAttribute
	public String getApikey() {
		return apikey;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}
	

	@XmlAttribute
	public String getSecretkey() {
		return secretkey;
	}

	public void setSecretkey(String secretkey) {
		this.secretkey = secretkey;
	}



	@Override
	public String toString() {
		// Includes both key values verbatim in the returned text.
		return "developer [ apiKey =" + apikey + " secretkey = "
				+ secretkey + "]";
	}

}
