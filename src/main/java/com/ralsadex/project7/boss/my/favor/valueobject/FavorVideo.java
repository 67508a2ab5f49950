/*
 * Gives a favourited video its own Serializable type; keep serialVersionUID unchanged so copies
 * serialized earlier still deserialize.
 */
package com.ralsadex.project7.boss.my.favor.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 收藏的视频（FavorVideoRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavorVideo implements Serializable {

	private static final long serialVersionUID = -917621514472160632L;
}
