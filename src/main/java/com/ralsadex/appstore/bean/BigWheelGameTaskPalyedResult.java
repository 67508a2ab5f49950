/*
 * Serializable type with no fields, only a fixed serialization version id.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 转盘任务完成结果（NewBigWheelGamePlayerPlayTimes 的一部分）
 */
public class BigWheelGameTaskPalyedResult implements Serializable {

	private static final long serialVersionUID = -2714906652138457032L;
}
