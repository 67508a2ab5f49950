/*
 * Serializable type with no fields, so it carries no data.
 */
package com.ralsadex.project7.boss.loginapi.device;

import java.io.Serializable;

public class XmppFinishResult implements Serializable {

	private static final long serialVersionUID = 1L;

}
