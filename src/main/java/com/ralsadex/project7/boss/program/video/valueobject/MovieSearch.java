/*
 * Pairs a movie name with its search count and a pinyin string. The class has no mapping
 * annotations, so JSON and storage keys follow the field names.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import java.io.Serializable;

public class MovieSearch implements Serializable{

	private static final long serialVersionUID = 1L;
	private String movieName;
	/**
	 * The count is an int, so an unset count reads as 0.
	 */
	private int searchCount;
	private String pinyin;

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
