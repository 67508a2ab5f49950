/*
 * Gives the video part of an official gift request a Serializable type; changing serialVersionUID
 * breaks reading previously serialized copies.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 官方礼物请求的视频（"video"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialVideo implements Serializable {

	private static final long serialVersionUID = 234072076662060384L;
}
