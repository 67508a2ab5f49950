/*
 * Generic response envelope, unmarshalled from the response root element. website is read as an
 * attribute, error as a child element, and the payload as any other child element. Under NONE
 * access the field annotations drive the mapping, and the unannotated getters and setters are not
 * mapped.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import com.ralsadex.project7.boss.common.huan.epg.valueobject.ChannelListResponse_Huan_Data;
import com.ralsadex.project7.boss.common.huan.epg.valueobject.EPGByHuan;
import com.ralsadex.project7.boss.common.huan.epg.valueobject.Programs_Huan;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="response")
@XmlSeeAlso({ChannelListResponse_Huan_Data.class, EPGByHuan.class, Programs_Huan.class})
@XmlType
public class DefaultResponse_Huan<T> implements Serializable {

	private static final long serialVersionUID = -7698133670949462475L;
	
	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@XmlAnyElement(lax=true)
	protected T data;
	
	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@XmlAttribute
	protected String website = "http://www.epg.huan.tv/api/interface2";
	
	public DefaultResponse_Huan_Error getError() {
		return error;
	}

	public void setError(DefaultResponse_Huan_Error error) {
		this.error = error;
	}

	@XmlElement
	protected 	DefaultResponse_Huan_Error error = new DefaultResponse_Huan_Error();
	
}
