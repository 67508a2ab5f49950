/*
 * Gives one channel category entry its own Serializable type; older serialized copies depend on
 * this serialVersionUID staying unchanged.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 频道分类（CatChannelGroup的"catlist"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChCat implements Serializable {

	private static final long serialVersionUID = 59229340019791104L;
}
