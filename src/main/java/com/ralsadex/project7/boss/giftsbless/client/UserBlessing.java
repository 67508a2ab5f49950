/*
 * Client-facing blessing-card data: title, content and signature text blocks, a send time and a
 * typeface code, on top of what Axes carries. Each accessor reads or writes its field directly,
 * with no checks.
 */
package com.ralsadex.project7.boss.giftsbless.client;

import com.ralsadex.project7.boss.giftsbless.Axes;
import com.ralsadex.project7.boss.giftsbless.BlessText;

import java.io.Serializable;

public class UserBlessing extends Axes implements Serializable{

  private static final long serialVersionUID = -1659350716525644133L;
 
  
  /**
   * Like content and sign, this is null until set.
   */
  private BlessText title;
   
  private BlessText content; //祝福语内容
   
  private BlessText sign;   //署名 
  
  /**
   * A primitive, so it reads 0 when never set; no unit or epoch is enforced here.
   */
  private long  givegifttime; //贺卡赠送的时间  
   
  /**
   * Any int is accepted; nothing here checks it against a set of typefaces.
   */
  private int typeface;

  

  

public BlessText getTitle() {
	return title;
}

public void setTitle(BlessText title) {
	this.title = title;
}

public BlessText getContent() {
	return content;
}

public void setContent(BlessText content) {
	this.content = content;
}

public BlessText getSign() {
	return sign;
}

public void setSign(BlessText sign) {
	this.sign = sign;
}

public long getGivegifttime() {
	return givegifttime;
}

public void setGivegifttime(long givegifttime) {
	this.givegifttime = givegifttime;
}

public int getTypeface() {
	return typeface;
}

public void setTypeface(int typeface) {
	this.typeface = typeface;
}
   
}
