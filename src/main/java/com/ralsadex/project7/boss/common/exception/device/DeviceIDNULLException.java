/*
 * Reports a missing device id as a REST error whose code and text are supplied by the caller.
 */
package com.ralsadex.project7.boss.common.exception.device;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceIDNULLException extends AbstractBaseRestfulException  {

	private static final long serialVersionUID = 6355482217405540883L;

	private String errcode;
	private String description;

	/**
	 * Sends the text to the superclass only. The errcode and description fields stay null until a
	 * setter runs.
	 */
	public DeviceIDNULLException(String description) {
		super(description);
	}

	/**
	 * Keeps both values in fields. The superclass gets no message because its no-argument
	 * constructor runs.
	 */
	public DeviceIDNULLException(String errcode, String description) {
		this.errcode = errcode;
		this.description = description;
	}

	@Override
	public String getErrcode() {
		return errcode;
	}

	@Override
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	
}
