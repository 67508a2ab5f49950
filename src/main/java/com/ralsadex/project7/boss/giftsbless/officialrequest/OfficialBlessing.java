/*
 * Gives the card part of an official gift request its own Serializable type; keep serialVersionUID
 * fixed for stored instances.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 官方礼物请求的贺卡（"blessing"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialBlessing implements Serializable {

	private static final long serialVersionUID = -464002416025588339L;
}
