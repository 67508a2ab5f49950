package com.ralsadex.project7.boss.weather;

import java.io.Serializable;

/**
 * 缓存的天气数据（WeatherCacheResult的weatherdata）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class WeatherDataPOJO2 implements Serializable {

	private static final long serialVersionUID = -734740341337208941L;
}
