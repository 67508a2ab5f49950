/*
 * Gives one text block of a card template its own Serializable type; keep serialVersionUID
 * unchanged for stored copies.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 贺卡模板中的一段文字。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateBlessText implements Serializable {

	private static final long serialVersionUID = 159642660342533436L;
}
