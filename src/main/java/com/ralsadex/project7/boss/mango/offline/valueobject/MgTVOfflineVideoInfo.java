package com.ralsadex.project7.boss.mango.offline.valueobject;

import java.io.Serializable;

/**
 * 芒果下线视频信息（"videoinfos"）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class MgTVOfflineVideoInfo implements Serializable {

	private static final long serialVersionUID = -467013024884568041L;
}
