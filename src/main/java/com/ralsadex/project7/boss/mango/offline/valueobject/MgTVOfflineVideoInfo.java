/*
 * Names an offline video record as a Serializable type; earlier serialized copies are checked
 * against the serialVersionUID kept below.
 */
package com.ralsadex.project7.boss.mango.offline.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 芒果下线视频信息（"videoinfos"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MgTVOfflineVideoInfo implements Serializable {

	private static final long serialVersionUID = -467013024884568041L;
}
