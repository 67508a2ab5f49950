/*
 * Represents a failed application-category lookup as a REST error with code 101302. Callers throw
 * it with no arguments and read the code and description back through the overridden accessors.
 */
package com.ralsadex.project7.boss.common.exception.application;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class AppCategoryNotFoundException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -6787615417047482142L;
	private static String STATIC_DESCRIPTION = "找不到该应用类型";
	private String errcode = "101302";
	/**
	 * setDescription changes only this field. The message given to the superclass keeps the static
	 * text.
	 */
	private String description = STATIC_DESCRIPTION;
	
	public AppCategoryNotFoundException() {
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
