package com.ralsadex.project7.boss.my.favor.valueobject;

import java.io.Serializable;

/**
 * 收藏的视频（FavorVideoRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class FavorVideo implements Serializable {

	private static final long serialVersionUID = -917621514472160632L;
}
