/*
 * Stateless holder. Jackson accepts any incoming object for it because ignoreUnknown is set, and
 * it keeps a fixed serialVersionUID for Java serialization.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 应用层级（AppRequest的"apphierarchy"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppHierarchy implements Serializable {

	private static final long serialVersionUID = -468948386961635966L;
}
