/*
 * Update request naming an order number and a list of string entries to act on.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON keys are skipped rather than causing a read error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateGiftsRequest  implements Serializable{

  private static final long serialVersionUID = 2816217770776291004L;
  @JsonProperty("ordernumber")
  private  String  ordernumber;
  
  /**
   * Each string is one entry to update; duplicates and empty lists are passed through unchanged.
   */
  @JsonProperty("snlist")
  private   List<String>  snlist;

public String getOrdernumber() {
	return ordernumber;
}

public void setOrdernumber(String ordernumber) {
	this.ordernumber = ordernumber;
}

public List<String> getSnlist() {
	return snlist;
}

public void setSnlist(List<String> snlist) {
	this.snlist = snlist;
}
  
  
}
