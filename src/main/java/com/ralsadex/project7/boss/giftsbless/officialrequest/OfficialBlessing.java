package com.ralsadex.project7.boss.giftsbless.officialrequest;

import java.io.Serializable;

/**
 * 官方礼物请求的贺卡（"blessing"）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class OfficialBlessing implements Serializable {

	private static final long serialVersionUID = -464002416025588339L;
}
