/*
 * Represents a failed application lookup as a REST error with code 101301, built with no arguments
 * and carrying a fixed message.
 */
package com.ralsadex.project7.boss.common.exception.application;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class AppNotFoundException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -6787615417047482142L;
	/**
	 * This field is static and not final, so reassigning it changes the message of every instance
	 * built afterwards.
	 */
	private static String STATIC_DESCRIPTION = "找不到该应用";
	private String errcode = "101301";
	private String description = STATIC_DESCRIPTION;
	
	public AppNotFoundException() {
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
