/*
 * Gives the user info of behaviour statistics its own Serializable type; changing serialVersionUID
 * breaks reading older serialized copies.
 */
package com.ralsadex.project7.boss.useranalytics.device.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 用户行为统计中的用户信息（"userinfo"）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -152316876073603297L;
}
