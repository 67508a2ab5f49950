/*
 * Serializable type with no fields, only a fixed serialization version id.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 可多次使用的兑换码（转盘奖品 NewBigWheelGameAward 的一部分）
 */
public class MultipleUseRedeemCode implements Serializable {

	private static final long serialVersionUID = 6094736580432197516L;
}
