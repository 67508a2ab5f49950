/*
 * Names a gift template's letter as a Serializable type; its serialVersionUID must stay as is for
 * older copies to load.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 礼物模板的信。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateLetter implements Serializable {

	private static final long serialVersionUID = -65904658813070568L;
}
