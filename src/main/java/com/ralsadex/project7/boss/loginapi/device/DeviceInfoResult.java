/*
 * Serializable holder for one device nickname string, read and written through its getter and
 * setter.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;

public class DeviceInfoResult implements Serializable {
  
  private static final long serialVersionUID = -2040258577754599536L;
  
  private String dnickname;
  
  public String getDnickname()
  {
    return dnickname;
  }
  
  public void setDnickname(String dnickname)
  {
    this.dnickname = dnickname;
  }
  
  public String toString() {
    return null;
  }
}
