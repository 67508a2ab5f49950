/*
 * Names a channel's currently playing programme as a Serializable type; older serialized copies
 * depend on this serialVersionUID staying unchanged.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 频道正在播放的节目（ColChannel.playing）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayingProgram implements Serializable {

	private static final long serialVersionUID = -238109304547899819L;
}
