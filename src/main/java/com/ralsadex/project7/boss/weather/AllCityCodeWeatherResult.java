/*
 * Country record holding a list of provinces, each of which holds a list of cities. The full
 * constructor rebuilds that tree from new objects, while the setter keeps the caller's list as is
 * and the getter hands out the live list.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class AllCityCodeWeatherResult的描述:获取列表POJO<br/>
 */
public class AllCityCodeWeatherResult implements Serializable{
	private static final long serialVersionUID = -5611872728818275585L;
	
    //国家区号
    private String countryid;
    //国家名称
    private String countryname;
    /**
     * Starts empty, so passing a null list to the constructor leaves an empty list.
     */
    private List<ProvinceCodeWeatherPOJO> provincecodelist = new ArrayList<ProvinceCodeWeatherPOJO>();

    public AllCityCodeWeatherResult() {
    }

    public AllCityCodeWeatherResult(String countryid, String countryname, List<ProvinceCodeWeatherPOJO> provincecodelist) {
        this.countryid = countryid;
        this.countryname = countryname;
        // Null entries are skipped and the rest are copied, e.g. [p1, null, p2] yields two new
        // provinces.
        if(provincecodelist != null){
            for(ProvinceCodeWeatherPOJO value : provincecodelist){
                if(value != null){
                    ProvinceCodeWeatherPOJO o = new ProvinceCodeWeatherPOJO(value.getProvinceid(), value.getProvincename(), value.getCitycodelist());
                    this.provincecodelist.add(o);
                }
            }
        }
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public List<ProvinceCodeWeatherPOJO> getProvincecodelist() {
        return provincecodelist;
    }

    public void setProvincecodelist(List<ProvinceCodeWeatherPOJO> provincecodelist) {
        this.provincecodelist = provincecodelist;
    }

    @Override
    public String toString() {
        StringBuilder bu = new StringBuilder();
        // Each province is followed by a comma that stays in the output, e.g. one province gives
        // provincecodelist =[P,]]; a null list or null element set through the setter makes this
        // throw NullPointerException.
        bu.append("[countryid =" + countryid + ", countryname =" + countryname + ", provincecodelist =[");
        for(ProvinceCodeWeatherPOJO Ob : provincecodelist){
            bu.append(Ob.toString()).append(",");
        }
        String str = bu.toString();
        return str.substring(0, str.length()) + "]]";
    }
}
