/*
 * Serializable set of device credentials: did, pwd, a device nickname and scanid. It can be filled
 * by the four-argument constructor or by setters.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;

public class DidPassResult implements Serializable {
  
  private static final long serialVersionUID = -3428637025228987889L;
  
  private String did;
  
  private String pwd;
  
  private String dnickname;
  
  private String scanid;
  
  public DidPassResult()
  {
    
  }
  
  public DidPassResult(String did, String pwd, String dnickname, String scanid)
  {
    this.did = did;
    this.pwd = pwd;
    this.dnickname = dnickname;
    this.scanid = scanid;
  }
  
  public String getDid()
  {
    return did;
  }
  
  public void setDid(String did)
  {
    this.did = did;
  }
  
  public String getPwd()
  {
    return pwd;
  }
  
  public void setPwd(String pwd)
  {
    this.pwd = pwd;
  }
  
  public String getDnickname()
  {
    return dnickname;
  }
  
  public void setDnickname(String dnickname)
  {
    this.dnickname = dnickname;
  }
  
  public String getScanid()
  {
    return scanid;
  }
  
  public void setScanid(String scanid)
  {
    this.scanid = scanid;
  }
  
  /**
   * Prints pwd as six asterisks whatever its value, so the printed text never contains the
   * password. scanid appears under the label serial.
   */
  public String toString()
  {
    return "[did =" + did + ", pwd =******" + ", dnickname =" + dnickname + ", serial =" + scanid +"]" ;
  }
}
