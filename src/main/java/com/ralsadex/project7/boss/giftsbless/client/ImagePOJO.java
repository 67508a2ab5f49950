/*
 * Gives one gift image its own Serializable type; keep the serialVersionUID below fixed so older
 * serialized copies still load.
 */
package com.ralsadex.project7.boss.giftsbless.client;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 用户礼物的一张图片。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImagePOJO implements Serializable {

	private static final long serialVersionUID = 453235539504182559L;
}
