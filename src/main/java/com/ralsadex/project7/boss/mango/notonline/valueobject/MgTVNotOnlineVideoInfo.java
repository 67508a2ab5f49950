/*
 * Gives a not-yet-online video record its own Serializable type; keep serialVersionUID fixed so
 * stored copies can still be read.
 */
package com.ralsadex.project7.boss.mango.notonline.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 芒果未上线视频信息（"infos"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MgTVNotOnlineVideoInfo implements Serializable {

	private static final long serialVersionUID = -520985917245333620L;
}
