/*
 * Base type for saved personal records; subclasses need their own serialVersionUID, because this
 * private one covers only this class.
 */
package com.ralsadex.project7.boss.my.json.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * "我的"记录（收藏、追剧）的基类。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyBase implements Serializable {

	private static final long serialVersionUID = -175846969893968799L;
}
