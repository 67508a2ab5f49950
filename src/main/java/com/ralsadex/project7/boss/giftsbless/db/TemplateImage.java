/*
 * Gives one template image a Serializable type; a changed serialVersionUID would make instances
 * serialized before the change unreadable.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 礼物模板的一张图片。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateImage implements Serializable {

	private static final long serialVersionUID = 254142914657826633L;
}
