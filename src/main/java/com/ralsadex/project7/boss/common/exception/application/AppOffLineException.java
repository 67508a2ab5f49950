/*
 * Raised with no arguments as a REST error whose code starts at 101304 and whose message is the
 * static description.
 */
package com.ralsadex.project7.boss.common.exception.application;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class AppOffLineException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -6787615417047482142L;
	private static String STATIC_DESCRIPTION = "该应用已下架";
	/**
	 * Each instance starts with code 101304. setErrcode replaces it for that instance only and
	 * leaves other instances unchanged.
	 */
	private String errcode = "101304";
	private String description = STATIC_DESCRIPTION;
	
	public AppOffLineException() {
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
