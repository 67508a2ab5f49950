/*
 * Pairs a weather area id with its name; the values come only from the constructor, and no setter
 * changes them later.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;

/**
 * 天气地区代码。
 */
public class CodeWeatherPOJO implements Serializable {

	private static final long serialVersionUID = 445768668192543464L;

	private String id;

	private String name;

	public CodeWeatherPOJO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
