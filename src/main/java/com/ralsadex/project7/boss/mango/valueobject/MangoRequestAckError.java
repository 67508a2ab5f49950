/*
 * Names the error part of a reply as a Serializable type; stored instances must match the
 * serialVersionUID kept below.
 */
package com.ralsadex.project7.boss.mango.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 芒果接口应答的错误描述（"error"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MangoRequestAckError implements Serializable {

	private static final long serialVersionUID = -824750127313116144L;
}
