/*
 * Gives a director or actor label from pinyin search a Serializable type; changing
 * serialVersionUID breaks loading older serialized copies.
 */
package com.ralsadex.project7.boss.mango.pinyin.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 芒果拼音搜索的导演/演员标签。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MangoPinyinLabelInfo implements Serializable {

	private static final long serialVersionUID = -660698462715114485L;
}
