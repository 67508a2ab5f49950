/*
 * JAXB root type for the error element. With access NONE and no annotated members, child content
 * is not bound, and output is an empty <error> element.
 */
package com.ralsadex.project7.boss.common.huan.valueobject;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 欢网应答中的错误元素&lt;error&gt;。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name="error")
public class DefaultResponse_Huan_Error implements Serializable {

	private static final long serialVersionUID = -917366739741849860L;
}
