/*
 * Serializable cache entry keyed by an id, with a name, a data type and two untyped payloads. The
 * four-argument constructor fills every field except pm25data, which stays null until its setter
 * runs.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;

/**
 * class WeatherCacheResult的描述:天气缓存VO<br/>
 */
public class WeatherCacheResult implements Serializable{
	private static final long serialVersionUID = -3216186713917068281L;
	
    // 区号
    private String id;
    // 区号名称
    private String quname;
    // 数据类型
    private String datatype;
    /**
     * Declared as Object although the constructor takes a WeatherDataPOJO2, so the setter accepts
     * any value and callers must cast on read.
     */
    private Object weatherdata;
    private Object pm25data;

    public WeatherCacheResult() {
    }

    public WeatherCacheResult(String id, String quname, String datatype, WeatherDataPOJO2 weatherdata) {
        this.id = id;
        this.quname = quname;
        this.datatype = datatype;
        this.weatherdata = weatherdata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuname() {
        return quname;
    }

    public void setQuname(String quname) {
        this.quname = quname;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public Object getWeatherdata() {
        return weatherdata;
    }

    public void setWeatherdata(Object weatherdata) {
        this.weatherdata = weatherdata;
    }

    public Object getPm25data() {
        return pm25data;
    }

    public void setPm25data(Object pm25data) {
        this.pm25data = pm25data;
    }

    @Override
    public String toString() {
        // Uses plain concatenation, so a null prints as the text null and the payloads print
        // through their own toString, e.g. pm25data =null right after the full constructor.
        String s = "[id =" + id + ", quname =" + quname + ", datatype =" + datatype + ", weatherdata =" + weatherdata + ", pm25data =" + pm25data + "]";
        String str = ""+s;
        return str;
    }
}
