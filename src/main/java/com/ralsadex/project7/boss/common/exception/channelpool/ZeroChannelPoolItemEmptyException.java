/*
 * Carries error code 101402 and a fixed message, following the same no-argument pattern as
 * ChannelPoolNotFoundException. The code and description live in mutable instance fields.
 */
package com.ralsadex.project7.boss.common.exception.channelpool;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class ZeroChannelPoolItemEmptyException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -7710896882921778750L;
	private static String STATIC_DESCRIPTION = "0频道子项未配置";
	/**
	 * The codes in this package share the 1014 prefix: 101401 for ChannelPoolNotFoundException and
	 * 101402 here.
	 */
	private String errcode = "101402";
	private String description = STATIC_DESCRIPTION;
	
	public ZeroChannelPoolItemEmptyException() {
		super(STATIC_DESCRIPTION);
	}

	@Override
	public String getErrcode() {
		return this.errcode;
	}

	@Override
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}
}
