/*
 * Raised with no arguments as a REST error whose code starts at 101303 and whose message is the
 * static description passed to the superclass.
 */
package com.ralsadex.project7.boss.common.exception.application;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class HideAppCommandNotFoundException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = 7327830710058444752L;
	private static String STATIC_DESCRIPTION = "隐藏频道指令未设置";
	private String errcode = "101303";
	private String description = STATIC_DESCRIPTION;
	
	/**
	 * The static text is handed to the superclass constructor here. Later calls to setDescription
	 * do not reach it.
	 */
	public HideAppCommandNotFoundException() {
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
