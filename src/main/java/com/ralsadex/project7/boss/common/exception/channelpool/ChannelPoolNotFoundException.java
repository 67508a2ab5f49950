/*
 * Carries error code 101401 and a fixed message for a REST failure. Its accessors let a handler
 * read or override both for each instance.
 */
package com.ralsadex.project7.boss.common.exception.channelpool;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class ChannelPoolNotFoundException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -7710896882921778750L;
	private static String STATIC_DESCRIPTION = "找不到现时段0频道子项";
	private String errcode = "101401";
	/**
	 * Starts equal to the static text, so getDescription matches the constructor-time message
	 * until setDescription changes this field.
	 */
	private String description = STATIC_DESCRIPTION;
	
	public ChannelPoolNotFoundException() {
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
