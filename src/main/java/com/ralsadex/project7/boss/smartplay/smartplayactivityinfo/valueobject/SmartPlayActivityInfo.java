/*
 * Gives smart-play activity info its own Serializable type; changing serialVersionUID stops
 * instances serialized earlier from being read back correctly.
 */
package com.ralsadex.project7.boss.smartplay.smartplayactivityinfo.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 智能播放活动信息（SmartplayRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmartPlayActivityInfo implements Serializable {

	private static final long serialVersionUID = 1080766173550930736L;
}
