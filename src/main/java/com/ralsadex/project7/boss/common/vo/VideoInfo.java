package com.ralsadex.project7.boss.common.vo;

import java.io.Serializable;

/**
 * 导入频道的节目信息（ImportChannelVO的video_infos项）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class VideoInfo implements Serializable {

	private static final long serialVersionUID = 603864884650855035L;
}
