package com.ralsadex.project7.boss.giftsbless.db;

import java.io.Serializable;

/**
 * 礼物模板的片头。
 * 没有调用方读取其成员，故不声明字段。
 */
public class TemplateClip implements Serializable {

	private static final long serialVersionUID = -298461018177531665L;
}
