/*
 * Stored template for a gift-and-blessing package, built from the same parts as a user gift (clip,
 * letter, blessing card, video, images, media URLs) plus creator and modifier audit fields. The
 * accessors only read or write fields; no timestamps are filled in automatically.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Id;

/**
 * Has no collection annotation, so if it is saved through Spring Data MongoDB the collection name
 * comes from the class name by default.
 */
public class GiftsBlessTemplate  implements Serializable{

private static final long serialVersionUID = -430552724185930454L;
/**
 * Serves as the document id, so two templates with the same templateid overwrite each other when
 * saved.
 */
@Id
private String  templateid;


private TemplateClip clip;

private String backgroundurl;
private String backmusicurl;
private String  guessvideourl;


private  TemplateLetter letter; //信  
private  TemplateBless blessing; // 贺卡
private  TemplateVideo video;

/**
 * Held by reference; a null list and an empty list are kept distinct.
 */
private List<TemplateImage>  imagelist;
      

/**
 * The four audit fields are set only through their setters; nothing here stamps createtime or
 * updatetime.
 */
private  String creator;
private  Date createtime;
private String  modifier;
private Date updatetime;


public String getTemplateid() {
	return templateid;
}
public void setTemplateid(String templateId) {
	this.templateid = templateId;
}
public String getBackgroundurl() {
	return backgroundurl;
}
public void setBackgroundurl(String backgroundUrl) {
	this.backgroundurl = backgroundUrl;
}
public String getBackmusicurl() {
	return backmusicurl;
}
public void setBackmusicurl(String backMusicUrl) {
	this.backmusicurl = backMusicUrl;
}
public String getGuessvideourl() {
	return guessvideourl;
}
public void setGuessvideourl(String guessVideoUrl) {
	this.guessvideourl = guessVideoUrl;
}
public TemplateClip getClip() {
	return clip;
}
public void setClip(TemplateClip clip) {
	this.clip = clip;
}
public TemplateLetter getLetter() {
	return letter;
}
public void setLetter(TemplateLetter letter) {
	this.letter = letter;
}
public TemplateBless getBlessing() {
	return blessing;
}
public void setBlessing(TemplateBless blessing) {
	this.blessing = blessing;
}
public TemplateVideo getVideo() {
	return video;
}
public void setVideo(TemplateVideo video) {
	this.video = video;
}
public List<TemplateImage> getImagelist() {
	return imagelist;
}
public void setImagelist(List<TemplateImage> imagelist) {
	this.imagelist = imagelist;
}
public String getCreator() {
	return creator;
}
public void setCreator(String creator) {
	this.creator = creator;
}
public Date getCreatetime() {
	return createtime;
}
public void setCreatetime(Date createtime) {
	this.createtime = createtime;
}
public String getModifier() {
	return modifier;
}
public void setModifier(String modifier) {
	this.modifier = modifier;
}
public Date getUpdatetime() {
	return updatetime;
}
public void setUpdatetime(Date updatetime) {
	this.updatetime = updatetime;
}

 
}
