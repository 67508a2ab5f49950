/*
 * Template video part; it adds no fields to what Axes carries.
 */
package com.ralsadex.project7.boss.giftsbless.db;

import com.ralsadex.project7.boss.giftsbless.Axes;

import java.io.Serializable;

public class TemplateVideo extends Axes  implements Serializable{

  private static final long serialVersionUID = 9013609528666961288L;
  
}
