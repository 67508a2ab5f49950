/*
 * Request from the official store side that ties an order number and a template id to the gift
 * content it supplies: blessing, video and images. JSON keys are fixed per field, and unknown keys
 * are skipped on reading rather than causing an error.
 */
package com.ralsadex.project7.boss.giftsbless.officialrequest;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;

/**
 * 礼物与官方(电商交互的请求报文 报文
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialGiftsRequest implements Serializable{

private static final long serialVersionUID = -6363961709013600924L;

/**
 * Marked as the document id in case this request is stored through Spring Data; no JSON key is
 * mapped to it.
 */
@Id
private String id ;
/**
 * Kept separate from id, so the order number can be sent as JSON while the stored id is assigned
 * on its own.
 */
@JsonProperty("ordernumber")
private String ordernumber;  // 订单号 
@JsonProperty("templateid")
private  String templateid;
@JsonProperty("blessing") 
private OfficialBlessing blessing; 

@JsonProperty("video")
private OfficialVideo video;

/**
 * Null when the key is absent and empty when the JSON array is empty, so callers must handle both.
 */
@JsonProperty("imagelist")
private List<OfficialImagePOJO> imagelist;

public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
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



public OfficialBlessing getBlessing() {
	return blessing;
}
public void setBlessing(OfficialBlessing blessing) {
	this.blessing = blessing;
}
public OfficialVideo getVideo() {
	return video;
}
public void setVideo(OfficialVideo video) {
	this.video = video;
}
public List<OfficialImagePOJO> getImagelist() {
	return imagelist;
}
public void setImagelist(List<OfficialImagePOJO> imagelist) {
	this.imagelist = imagelist;
}

  
}
