/*
 * Describes one gift as exchanged with the front end: an id, clip, letter, blessing card, video,
 * an image list and three media URLs. It only groups these parts. Every setter stores the given
 * reference as is, so later changes to a passed-in list or object show through this gift.
 */
package com.ralsadex.project7.boss.giftsbless.client;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物数据 与前端交互的数据结构  
 * 
 *
 */
public class UserGift implements Serializable{

private static final long serialVersionUID = -6471176121822538344L;

/**
 * A single field used for either a gift id or a payment order number, so readers cannot tell which
 * from the value alone.
 */
private String id;  //礼物或支付订单号
private UserClip clip; //片头
private  UserLetter letter; //信

private  UserBlessing blessing; // 贺卡
private  UserVideo video;


/**
 * Stored and returned by reference with no copy; it stays null, not empty, when never set.
 */
private List<ImagePOJO> imagelist;
private String backgroundurl;

private String backmusicurl;  // 背景文件url
private String guessvideourl;  // 背景视频url


public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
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
/**
 * The parameter name differs from the field, but the value goes into guessvideourl.
 */
public void setGuessvideourl(String guessGameUrl) {
	this.guessvideourl = guessGameUrl;
}


public UserClip getClip() {
	return clip;
}
public void setClip(UserClip clip) {
	this.clip = clip;
}

public UserLetter getLetter() {
	return letter;
}
public void setLetter(UserLetter letter) {
	this.letter = letter;
}
public UserBlessing getBlessing() {
	return blessing;
}
public void setBlessing(UserBlessing blessing) {
	this.blessing = blessing;
}
public UserVideo getVideo() {
	return video;
}
public void setVideo(UserVideo video) {
	this.video = video;
}
public List<ImagePOJO> getImagelist() {
	return imagelist;
}
public void setImagelist(List<ImagePOJO> imagelist) {
	this.imagelist = imagelist;
}
}
