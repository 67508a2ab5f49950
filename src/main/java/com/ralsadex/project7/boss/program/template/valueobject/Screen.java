/*
 * Names one template screen as a Serializable type; a changed serialVersionUID would make earlier
 * serialized screens unreadable.
 */
package com.ralsadex.project7.boss.program.template.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 模板的一屏（Template的"screen"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Screen implements Serializable {

	private static final long serialVersionUID = -215103343329749649L;
}
