package com.ralsadex.project7.boss.upgrade.valueobject;

import java.io.Serializable;

/**
 * 游戏升级包（UGameUpgradePlan引用的文档）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class UGameUpgradePackage implements Serializable {

	private static final long serialVersionUID = 572596298559796272L;
}
