/*
 * Gives each template element subtype an Integer key and a Chinese display name, covering app
 * pages, game pages, TV sections and education sections. Keys run 31 to 39 and then 310 to 335,
 * skipping 34, 35 and 322. They still increase in declaration order, so sorting by key keeps that
 * order.
 */
package com.ralsadex.project7.boss.common.enums;

public enum TemplateEleAppSubTypeEnum {
	/**
	 * 正常APP
	 */
	NORMAL_APP(31, "正常APP"),
	/**
	 * 应用专题
	 */
	APP_COLLECTION(32, "应用专题"),
	/**
	 * 应用详情
	 */
	APP_APPLICATION(33, "应用详情"),
	/**
	 * 应用必备分类
	 */
	APP_NECESSARY_CATEGORY(36, "应用必备分类"),
	/**
	 * 应用管理
	 */
	APP_MANAGER(37, "应用管理"),
	/**
	 * 应用顶级分类
	 */
	APP_ROOT_CATEGORY(38, "应用顶级分类"),
	/**
	 * 应用二级分类
	 */
	APP_SECOND_CATEGORY(39, "应用二级分类"),
	/**
	 * 游戏应用
	 */
	GAME_APP(310, "游戏应用"),
	/**
	 * 游戏专题
	 */
	GAME_COLLECTION(311, "游戏专题"),
	/**
	 * 游戏必玩
	 */
	GAME_NECESSARY_CATEGORY(312, "游戏必玩"),
	/**
	 * 游戏管理
	 */
	GAME_MANAGER(313, "游戏管理"),
	/**
	 * "游戏分类"
	 */
	GAME_CATEGORY(314, "游戏分类"),
	/**
	 * "大型游戏"
	 */
	GAME_LARGE_APP(315, "大型游戏"),
	/**
	 * "我的游戏"
	 */
	GAME_MINE(316, "我的游戏"),
	/**
	 * "乐游大厅"
	 */
	LE_GAME_STORE(317, "乐游大厅"),
	/**
	 * "腾讯游戏大厅"
	 */
	GAME_TENCENT_STORE(318, "腾讯游戏大厅"),
	/**
	 * "腾讯游戏集合"
	 */
	GAME_TENCENT_COLLECTION(319, "腾讯游戏集合"),
	/**
	 * "腾讯游戏APP"
	 */
	GAME_TENCENT_APP(320, "腾讯游戏APP"),
	/**
	 * "腾讯占位符"
	 */
	GAME_TENCENT_PLACEHOLDER(321, "腾讯占位符"),
	/**
	 * "电视剧"
	 */
	BAMA_TV_SERIES(323, "电视剧"),
	/**
	 * "戏曲频道"
	 */
	BAMA_TRADITIONALOPERA(324, "戏曲频道"),
	/**
	 * "健康学习"
	 */
	BAMA_HEALTH(325, "健康学习"),
	/**
	 * "生活帮手"
	 */
	BAMA_LIFE_ASSISTANT(326, "生活帮手"),
	/**
	 * "掌上教育首页"
	 */
	HAND_TV_EDUCATION_WELCOMEPAGE(327, "首页"),
	/**
	 * "掌上教育早教"
	 */
	HAND_TV_EDUCATION_EAELY(328, "早教"),
	/**
	 * "掌上教育考试"
	 */
	HAND_TV_EDUCATION_EXAM(329, "考试必备"),
	/**
	 * "掌上教育小学课堂"
	 */
	HAND_TV_EDUCATION_PRIMARYS(330, "小学课堂"),
	/**
	 * "掌上教育初中课堂"
	 */
	HAND_TV_EDUCATION_MIDDLES(331, "初中课堂"),
	/**
	 * "掌上教育高中课堂"
	 */
	HAND_TV_EDUCATION_HIGHS(332, "高中课堂"),
	/**
	 * "掌上教育英语"
	 */
	HAND_TV_EDUCATION_EGLISH(333, "英语"),
	/**
	 * "掌上教育幼儿园"
	 */
	HAND_TV_EDUCATION_PRESCHOOL(334, "幼儿园"),
	/**
	 * "掌上教育微课堂"
	 */
	HAND_TV_EDUCATION_CLASS(335, "微课堂");
	/**
	 * 标识键
	 */
	private Integer key;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * Key and name are set once here and no setters exist, so each constant's values stay fixed
	 * for all callers.
	 */
	private TemplateEleAppSubTypeEnum(Integer key, String name) {
		this.key = key;
		this.name = name;
	}

	/**
	 * The key differs from ordinal(): GAME_APP has key 310 but ordinal 7. Compare keys with
	 * equals, because == on two Integer objects compares references, and values such as 310 lie
	 * outside the range Integer.valueOf caches.
	 */
	public Integer getKey() {
		return key;
	}

	/**
	 * This differs from the built-in name(). For NORMAL_APP, name() gives "NORMAL_APP" while
	 * getName gives "正常APP". The education entries return the short label, such as "首页" for
	 * HAND_TV_EDUCATION_WELCOMEPAGE.
	 */
	public String getName() {
		return name;
	}

}
