/*
 * Serializable type with no fields or methods beyond its serialization id.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;

/**
 * class WeatherSetLocationResult的描述:本地缓存区域设置VO<br/>
 */
public class WeatherSetLocationResult implements Serializable {
    private static final long serialVersionUID = -895357119457667519L;
}
