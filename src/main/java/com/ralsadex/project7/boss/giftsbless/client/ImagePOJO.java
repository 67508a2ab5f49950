package com.ralsadex.project7.boss.giftsbless.client;

import java.io.Serializable;

/**
 * 用户礼物的一张图片。
 * 没有调用方读取其成员，故不声明字段。
 */
public class ImagePOJO implements Serializable {

	private static final long serialVersionUID = 453235539504182559L;
}
