package com.ralsadex.project7.boss.smartplay.smartplayactivityinfo.valueobject;

import java.io.Serializable;

/**
 * 智能播放活动信息（SmartplayRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class SmartPlayActivityInfo implements Serializable {

	private static final long serialVersionUID = 1080766173550930736L;
}
