/*
 * Names a smart-play application entry as a Serializable type; stored copies depend on this
 * serialVersionUID staying exactly as is.
 */
package com.ralsadex.project7.boss.smartplay.smartplayapplication.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 智能播放应用（SmartplayRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmartPlayApplication implements Serializable {

	private static final long serialVersionUID = -709001066167639498L;
}
