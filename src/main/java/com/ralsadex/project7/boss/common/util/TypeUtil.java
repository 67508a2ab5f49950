package com.ralsadex.project7.boss.common.util;

/**  
 * @ClassName: TypeUtil   
 * @Description: 片源类型
 */
public class TypeUtil {
	/**
	 * 视频
	 */
	public static final int TYPE_VIDEO = 0;
	/**
	 * 专题
	 */
	public static final int TYPE_SUBJECT = 1;

	/**
	 * 频道
	 */
	public static final int TYPE_CHANNEL = 2;
}
