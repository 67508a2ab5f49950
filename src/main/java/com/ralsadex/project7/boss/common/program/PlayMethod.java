/*
 * String constants for the play methods listed on PlayMeta's playMethod field; each value equals
 * its constant's name.
 */
package com.ralsadex.project7.boss.common.program;

public class PlayMethod {
	public static final String IOS_NOTIFICCATION = "IOS_NOTIFICCATION";
	public static final String WEB_OPEN_URL = "WEB_OPEN_URL";
	public static final String APK_SENDBROADCAST = "APK_SENDBROADCAST";
}
