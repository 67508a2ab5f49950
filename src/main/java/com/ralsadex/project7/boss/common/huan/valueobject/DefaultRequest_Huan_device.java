/*
 * JAXB root type for the device element. XmlAccessType.NONE with no annotated members binds none
 * of its children, and marshalling writes an empty <device> element.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 欢网请求中的设备元素&lt;device&gt;。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="device")
public class DefaultRequest_Huan_device implements Serializable {

	private static final long serialVersionUID = -692388270923841611L;
}
