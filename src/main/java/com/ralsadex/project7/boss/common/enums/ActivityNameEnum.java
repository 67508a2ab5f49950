/*
 * Screens, each pairing a package name, a fully qualified activity class name and a display label,
 * with a lookup by package name.
 */
package com.ralsadex.project7.boss.common.enums;

/**
 * All three constants share the package name "com.ralsadex.boxui".
 */
public enum ActivityNameEnum {
	SEARCH("com.ralsadex.boxui","com.ralsadex.boxui.SearchActivity","搜索"),
	HISTORY("com.ralsadex.boxui","com.ralsadex.boxui.HistoryActivity","观看历史"),
	OURS("com.ralsadex.boxui","com.ralsadex.boxui.WechatIntroduce","微信二维码")
	;
	
	
	private String packageName;
	private String ActivityNameName;
	private String text;
	
	public String getPackageName() {
		return packageName;
	}
	/**
	 * Setters change the single shared enum constant, so a later getFromKey call matches against
	 * the new package name.
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getActivityNameName() {
		return ActivityNameName;
	}
	public void setActivityNameName(String activityNameName) {
		ActivityNameName = activityNameName;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	private ActivityNameEnum (String packageName, String aname,String text) {
		this.packageName = packageName;
		this.ActivityNameName = aname;
		this.text = text;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose package name equals
	 * the argument, or null when none matches; a null argument gives null because
	 * String.equals(null) is false.
	 */
	public final static ActivityNameEnum getFromKey(String packageName) {
		ActivityNameEnum retn = null;
		
		for (ActivityNameEnum e : ActivityNameEnum.values()) {
			if ( e.getPackageName().equals(packageName)) {
				retn = e;
				break;
			}
		}
		
		return retn;
	}
}
