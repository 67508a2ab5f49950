/*
 * Names one hidden-app install record as a Serializable type; older serialized copies are matched
 * against this serialVersionUID, so keep it unchanged.
 */
package com.ralsadex.project7.boss.wechat.hideapp.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 隐藏应用安装记录（HideAppRequest的"hideappinstalllist"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HideAppInstall implements Serializable {

	private static final long serialVersionUID = -138751047859940324L;
}
