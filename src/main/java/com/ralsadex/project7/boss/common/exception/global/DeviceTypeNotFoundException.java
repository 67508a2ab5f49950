/*
 * Reports that a device's type cannot be found, as a REST error starting with code 900100 and a
 * fixed message.
 */
package com.ralsadex.project7.boss.common.exception.global;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceTypeNotFoundException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -6787615417047482142L;
	private static String STATIC_DESCRIPTION = "找不到该设备的设备类型";
	private String errcode = "900100";
	/**
	 * This text can change for each instance. setDescription replaces it without changing the
	 * message passed to the superclass at construction.
	 */
	private String description = STATIC_DESCRIPTION;

	public DeviceTypeNotFoundException() {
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
