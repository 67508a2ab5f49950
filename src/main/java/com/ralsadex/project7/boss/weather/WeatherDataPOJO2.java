/*
 * Gives cached weather data its own Serializable type; changing serialVersionUID makes copies
 * serialized before the change unreadable.
 */
package com.ralsadex.project7.boss.weather;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 缓存的天气数据（WeatherCacheResult的weatherdata）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherDataPOJO2 implements Serializable {

	private static final long serialVersionUID = -734740341337208941L;
}
