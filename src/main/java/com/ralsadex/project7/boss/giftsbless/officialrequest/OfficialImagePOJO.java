/*
 * Names one image entry of an official gift request as a Serializable type; older serialized
 * copies depend on the unchanged serialVersionUID.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 官方礼物请求的一张图片（"imagelist"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialImagePOJO implements Serializable {

	private static final long serialVersionUID = 548901845516167586L;
}
