/*
 * Gives a card text block its own Serializable type; changing serialVersionUID stops earlier
 * serialized instances from being read back.
 */
package com.ralsadex.project7.boss.giftsbless;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 贺卡上的一段文字（标题、内容、署名）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlessText implements Serializable {

	private static final long serialVersionUID = 588508744672372078L;
}
