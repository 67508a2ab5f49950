/*
 * JAXB root type named programs. Because access is NONE and no member is annotated, no child data
 * binds, and it marshals as an empty <programs> element.
 */
package com.ralsadex.project7.boss.common.huan.epg.valueobject;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 欢网EPG中的节目单。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="programs")
public class Programs_Huan implements Serializable {

	private static final long serialVersionUID = 797794993275105982L;
}
