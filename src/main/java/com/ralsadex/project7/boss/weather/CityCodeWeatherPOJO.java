/*
 * Pairs a weather city id with its name; both are set only by the constructor and can be read
 * through getters but never changed.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;

/**
 * 城市天气代码。
 */
public class CityCodeWeatherPOJO implements Serializable {

	private static final long serialVersionUID = 730206530702659579L;

	private String cityid;

	private String cityname;

	public CityCodeWeatherPOJO(String cityid, String cityname) {
		this.cityid = cityid;
		this.cityname = cityname;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}
}
