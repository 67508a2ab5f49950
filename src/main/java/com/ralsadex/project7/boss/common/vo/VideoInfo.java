/*
 * An empty serializable value type; Jackson skips every incoming property because no fields are
 * declared.
 */
package com.ralsadex.project7.boss.common.vo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 导入频道的节目信息（ImportChannelVO的video_infos项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable {

	/**
	 * A fixed id keeps Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 603864884650855035L;
}
