/*
 * Stateless type. ignoreUnknown stops Jackson from failing on any property in the incoming object,
 * and the fixed serialVersionUID keeps Java serialization stable.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 应用分类（AppCategoryRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategory implements Serializable {

	private static final long serialVersionUID = 1488525826605615L;
}
