package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import java.io.Serializable;

/**
 * 视频语意中的意图（VideoSemantic.intent）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class VideoIntent implements Serializable {

	private static final long serialVersionUID = 435438530629694096L;
}
