/*
 * Names a game upgrade package as a Serializable type; previously serialized packages are checked
 * against the serialVersionUID kept below.
 */
package com.ralsadex.project7.boss.upgrade.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 游戏升级包（UGameUpgradePlan引用的文档）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UGameUpgradePackage implements Serializable {

	private static final long serialVersionUID = 572596298559796272L;
}
