/*
 * Pairs an external category name with the first-level category value stored on a video, and looks
 * one up from the other.
 */
package com.ralsadex.project7.boss.mango.labelvideo.valueobject;

/**
 * 芒果分类名与本平台视频一级分类（Video.cat1）的对应。
 */
public enum MangoCategoryType {

	MOVIE("电影", "电影"),
	TV_SERIES("电视剧", "电视剧"),
	VARIETY("综艺", "综艺"),
	CARTOON("动漫", "动漫"),
	DOCUMENTARY("纪录片", "纪录片"),
	MUSIC("音乐", "音乐");

	private final String mangoName;

	private final String value;

	private MangoCategoryType(String mangoName, String value) {
		this.mangoName = mangoName;
		this.value = value;
	}

	public String getMangoName() {
		return mangoName;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 返回芒果分类名对应的cat1；表中没有的分类名原样返回（null仍为null）。
	 */
	public static String getValue(String mangoCategoryName) {
		// Scans in declaration order and returns the first match; every row repeats its name, so
		// "电视剧" comes back as "电视剧", and only a row whose two names differ changes the output.
		for (MangoCategoryType type : values()) {
			if (type.mangoName.equals(mangoCategoryName)) {
				return type.value;
			}
		}
		return mangoCategoryName;
	}
}
