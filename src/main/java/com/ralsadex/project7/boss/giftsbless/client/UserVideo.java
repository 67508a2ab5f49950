package com.ralsadex.project7.boss.giftsbless.client;

import java.io.Serializable;

/**
 * 用户礼物的视频。
 * 没有调用方读取其成员，故不声明字段。
 */
public class UserVideo implements Serializable {

	private static final long serialVersionUID = 686760802543992762L;
}
