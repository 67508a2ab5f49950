package com.ralsadex.project7.boss.application.app.valueobject;

import java.io.Serializable;

/**
 * 应用层级（AppRequest的"apphierarchy"）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class AppHierarchy implements Serializable {

	private static final long serialVersionUID = -468948386961635966L;
}
