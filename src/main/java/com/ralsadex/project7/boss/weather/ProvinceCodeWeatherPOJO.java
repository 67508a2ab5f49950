/*
 * Province record with an id, a name and a list of cities. AllCityCodeWeatherResult copies
 * provinces through the full constructor, which in turn copies each city into a new
 * CityCodeWeatherPOJO from its id and name, and toString nests each city's text inside the
 * province's text.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class ProvinceCodeWeatherPOJO的描述:天气城市名称与区号表POJO<br/>
 */
public class ProvinceCodeWeatherPOJO implements Serializable{
	private static final long serialVersionUID = -3064520777762104107L;
	
    //省份编码
    private String provinceid;
    //省份名称
    private String provincename;
    private List<CityCodeWeatherPOJO> citycodelist =new ArrayList<CityCodeWeatherPOJO>();

    public ProvinceCodeWeatherPOJO() {
    }

    public ProvinceCodeWeatherPOJO(String provinceid, String provincename, List<CityCodeWeatherPOJO> citycodelist) {
        this.provinceid = provinceid;
        this.provincename = provincename;
        // A null list gives an empty list and null cities are skipped, e.g. [c1, null] keeps one
        // new city.
        if(citycodelist != null){
            for(CityCodeWeatherPOJO value : citycodelist){
                if(value != null){
                    CityCodeWeatherPOJO o = new CityCodeWeatherPOJO(value.getCityid(), value.getCityname());
                    this.citycodelist.add(o);
                }
            }
        }
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public List<CityCodeWeatherPOJO> getCitycodelist() {
        return citycodelist;
    }

    /**
     * Keeps the caller's list without a copy; if null is set, toString throws
     * NullPointerException.
     */
    public void setCitycodelist(List<CityCodeWeatherPOJO> citycodelist) {
        this.citycodelist = citycodelist;
    }

    @Override
    public String toString() {
        StringBuilder bu = new StringBuilder();
        // The comma after the last city is kept, e.g. one city gives citycodelist =[C,]].
        bu.append("[provinceid =" + provinceid + ", provincename =" + provincename + ", citycodelist =[");
        for(CityCodeWeatherPOJO Ob : citycodelist){
            bu.append(Ob.toString()).append(",");
        }
        String str = bu.toString();
        return str.substring(0, str.length()) + "]]";
    }
}
