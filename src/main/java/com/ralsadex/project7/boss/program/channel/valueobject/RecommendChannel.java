/*
 * Names a recommended channel as a Serializable type; changing serialVersionUID makes instances
 * serialized before the change unreadable.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 推荐频道（ChannelRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendChannel implements Serializable {

	private static final long serialVersionUID = -719074716029251831L;
}
