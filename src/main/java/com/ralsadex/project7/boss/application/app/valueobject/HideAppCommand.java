/*
 * Stateless type. With ignoreUnknown set, Jackson binds any incoming command object to it without
 * errors, and it carries a fixed serialVersionUID for serialization.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 隐藏应用命令（HideAppCommandRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HideAppCommand implements Serializable {

	private static final long serialVersionUID = -70227325921238771L;
}
