package com.ralsadex.project7.boss.giftsbless.db;

import java.io.Serializable;

/**
 * 礼物模板的一张图片。
 * 没有调用方读取其成员，故不声明字段。
 */
public class TemplateImage implements Serializable {

	private static final long serialVersionUID = 254142914657826633L;
}
