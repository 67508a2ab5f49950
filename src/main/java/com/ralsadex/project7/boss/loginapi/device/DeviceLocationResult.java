/*
 * Serializable result that ties a device id to a weather location given at four levels: country,
 * province, city and area. Each level has a code field and a name field, all plain strings set
 * separately through setters, with no check between them.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;

public class DeviceLocationResult implements Serializable {
  
  private static final long serialVersionUID = -5517206622101021827L;
  
  /**
   * Id of the device this location belongs to.
   */
  private String did;
  
  /**
   * The code fields run from broadest to narrowest: country, province, city, area.
   */
  private String weather_countrycode;
  
  private String weather_provincecode;
  
  private String weather_citycode;
  
  private String weather_areacode;
  
  /**
   * Name fields match the codes above one for one; nothing links a name to its code, so callers
   * must set both.
   */
  private String weather_countryname;
  
  private String weather_provincename;
  
  private String weather_cityname;
  
  private String weather_areaname;
  
  public String getDid()
  {
    return did;
  }
  
  public void setDid(String did)
  {
    this.did = did;
  }
  
  /**
   * Accessor names keep the underscore from the field names, so bean-style mappers see properties
   * such as weather_countrycode.
   */
  public String getWeather_countrycode()
  {
    return weather_countrycode;
  }
  
  public void setWeather_countrycode(String weather_countrycode)
  {
    this.weather_countrycode = weather_countrycode;
  }
  
  public String getWeather_provincecode()
  {
    return weather_provincecode;
  }
  
  public void setWeather_provincecode(String weather_provincecode)
  {
    this.weather_provincecode = weather_provincecode;
  }
  
  public String getWeather_citycode()
  {
    return weather_citycode;
  }
  
  public void setWeather_citycode(String weather_citycode)
  {
    this.weather_citycode = weather_citycode;
  }
  
  public String getWeather_areacode()
  {
    return weather_areacode;
  }
  
  public void setWeather_areacode(String weather_areacode)
  {
    this.weather_areacode = weather_areacode;
  }
  
  public String getWeather_countryname()
  {
    return weather_countryname;
  }
  
  public void setWeather_countryname(String weather_countryname)
  {
    this.weather_countryname = weather_countryname;
  }
  
  public String getWeather_provincename()
  {
    return weather_provincename;
  }
  
  public void setWeather_provincename(String weather_provincename)
  {
    this.weather_provincename = weather_provincename;
  }
  
  public String getWeather_cityname()
  {
    return weather_cityname;
  }
  
  public void setWeather_cityname(String weather_cityname)
  {
    this.weather_cityname = weather_cityname;
  }
  
  public String getWeather_areaname()
  {
    return weather_areaname;
  }
  
  public void setWeather_areaname(String weather_areaname)
  {
    this.weather_areaname = weather_areaname;
  }
}
