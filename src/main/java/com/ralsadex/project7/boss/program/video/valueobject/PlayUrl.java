/*
 * Gives one play address entry its own Serializable type; older serialized copies are matched
 * against the serialVersionUID kept below.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 播放地址（Playmeta的"playurls"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayUrl implements Serializable {

	private static final long serialVersionUID = 555047458046948548L;
}
