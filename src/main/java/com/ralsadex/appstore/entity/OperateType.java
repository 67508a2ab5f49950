/*
 * String constants for operation types, each value equal to its own name; the SPORTS_ prefix marks
 * the ones used for the sports category.
 */
package com.ralsadex.appstore.entity;

public class OperateType {
	public static final String JOYSTICK = "JOYSTICK";
	public static final String MOBILE = "MOBILE";
	public static final String REMOTE_CONTROLER = "REMOTE_CONTROLER";
	
	//运动品类操作类型
	public static final String SPORTS_JOYSTICK = "SPORTS_JOYSTICK";
	
	public static final String SPORTS_BICYCLE = "SPORTS_BICYCLE";		//单车
	
	public static final String SPORTS_CAMERA = "SPORTS_CAMERA";			//摄像头
	
	public static final String SPORTS_BLANKET = "SPORTS_BLANKET";		//健身毯
}
