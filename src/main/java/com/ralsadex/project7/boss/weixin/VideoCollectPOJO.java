/*
 * Gives one collected video entry its own Serializable type; keep serialVersionUID fixed so
 * earlier serialized copies still deserialize.
 */
package com.ralsadex.project7.boss.weixin;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 微信收藏的视频（WeixinVideoCollectResult的"videoidlist"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoCollectPOJO implements Serializable {

	private static final long serialVersionUID = -948959973396984142L;
}
