/*
 * Gives an IP address lookup result its own Serializable type; keep serialVersionUID fixed so
 * earlier serialized copies still load.
 */
package com.ralsadex.project7.boss.upgrade;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * IP地址查询结果（TaobaoIpAddressResult的"data"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaobaoIpAddress implements Serializable {

	private static final long serialVersionUID = 968413143692785910L;
}
