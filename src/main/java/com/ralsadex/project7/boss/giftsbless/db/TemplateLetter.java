package com.ralsadex.project7.boss.giftsbless.db;

import java.io.Serializable;

/**
 * 礼物模板的信。
 * 没有调用方读取其成员，故不声明字段。
 */
public class TemplateLetter implements Serializable {

	private static final long serialVersionUID = -65904658813070568L;
}
