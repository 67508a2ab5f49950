/*
 * Reply for a save call, echoing the order number and the template id it used.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SaveGiftsBlessResult implements Serializable{
   
  private static final long serialVersionUID = -143740398990049412L;
/**
 * Both fields go out under lowercase JSON keys that match the request's names.
 */
@JsonProperty("ordernumber")
  private String  ordernumber;
@JsonProperty("templateid")  
  private  String  templateid;
public String getOrdernumber() {
	return ordernumber;
}
public void setOrdernumber(String ordernumber) {
	this.ordernumber = ordernumber;
}
public String getTemplateid() {
	return templateid;
}
public void setTemplateid(String templateid) {
	this.templateid = templateid;
}
  
}
