/*
 * Result wrapper that returns a list of templates together with a size value.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import com.ralsadex.project7.boss.giftsbless.db.GiftsBlessTemplate;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GiftsTemplateResult  implements Serializable{
 
 private static final long serialVersionUID = 1084560449647214134L;
 
 /**
  * 返回的集合
  */
 @JsonProperty("templatelist")
 private List<GiftsBlessTemplate>  templatelist;
 
 /**
  * Set on its own, not derived from templatelist, so it can be a total count larger than the page
  * returned.
  */
 @JsonProperty("size")
 private int  size;

public List<GiftsBlessTemplate> getTemplatelist() {
	return templatelist;
}

public void setTemplatelist(List<GiftsBlessTemplate> templatelist) {
	this.templatelist = templatelist;
}

public int getSize() {
	return size;
}

public void setSize(int size) {
	this.size = size;
}
 
}
