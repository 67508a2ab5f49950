/*
 * Gives the intent inside a video semantic its own Serializable type; keep serialVersionUID fixed
 * so stored copies still load.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 视频语意中的意图（VideoSemantic.intent）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoIntent implements Serializable {

	private static final long serialVersionUID = 435438530629694096L;
}
