/*
 * Template version of the blessing card: a typeface code and title, content and sign texts, on top
 * of what Axes carries, with fixed JSON keys.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import com.ralsadex.project7.boss.giftsbless.Axes;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class TemplateBless extends Axes implements Serializable{

  private static final long serialVersionUID = 2378454689248006570L;
  
  /**
   * A primitive int, so when the key is absent from JSON it stays 0 instead of null.
   */
  @JsonProperty("typeface")
  private int typeface;
  
  @JsonProperty("title")
  private TemplateBlessText title;
  
  /**
   * Title, content and sign share the same text type, so each block can carry its own settings.
   */
  @JsonProperty("content")
  private  TemplateBlessText content;
  
  @JsonProperty("sign")
  private   TemplateBlessText sign;

  
  
  public int getTypeface() {
	return typeface;
}
public void setTypeface(int typeface) {
	this.typeface = typeface;
}
public TemplateBlessText getTitle() {
	return title;
}
public void setTitle(TemplateBlessText title) {
	this.title = title;
}
public TemplateBlessText getContent() {
	return content;
}
public void setContent(TemplateBlessText content) {
	this.content = content;
}
public TemplateBlessText getSign() {
	return sign;
}
public void setSign(TemplateBlessText sign) {
	this.sign = sign;
}

  
}
