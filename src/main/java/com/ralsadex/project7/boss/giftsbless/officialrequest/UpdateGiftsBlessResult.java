/*
 * Reply for an update call, grouping the affected entries under one order number by outcome.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateGiftsBlessResult  implements Serializable{

  private static final long serialVersionUID = 2193014719925747408L;
  
  /**
   * Succeeded, failed and invalid entries are kept in separate lists; nothing here stops one entry
   * from appearing in more than one.
   */
  @JsonProperty("succeedlist")
  private List<String>  succeedlist;
  
  @JsonProperty("failurelist")
  private List<String> failurelist;
  
  @JsonProperty("ordernumber")
  private String  ordernumber;
  
  @JsonProperty("invalidlist")
  private  List<String>  invalidlist;

public String getOrdernumber() {
	return ordernumber;
}

public void setOrdernumber(String ordernumber) {
	this.ordernumber = ordernumber;
}

public List<String> getSucceedlist() {
	return succeedlist;
}

public void setSucceedlist(List<String> succeedlist) {
	this.succeedlist = succeedlist;
}

public List<String> getFailurelist() {
	return failurelist;
}

public void setFailurelist(List<String> failurelist) {
	this.failurelist = failurelist;
}

public List<String> getInvalidlist() {
	return invalidlist;
}

public void setInvalidlist(List<String> invalidlist) {
	this.invalidlist = invalidlist;
}
  
}
