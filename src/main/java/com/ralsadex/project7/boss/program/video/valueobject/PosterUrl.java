/*
 * Names one poster address entry of a video as a Serializable type; keep serialVersionUID
 * unchanged so previously serialized copies load.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 视频海报地址（Video/HotSearchVideo的"posterurl"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PosterUrl implements Serializable {

	private static final long serialVersionUID = 407521725930130834L;
}
