/*
 * Reports that no device matches a given id, as a REST error with code 900102 and a fixed message,
 * thrown without arguments.
 */
package com.ralsadex.project7.boss.common.exception.global;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceNotFoundByIdException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -660059133655286923L;
	private static String STATIC_DESCRIPTION = "根据此ID无法找到设备";
	/**
	 * The device lookups in this package use the 9001 prefix: 900100, 900101 and 900102.
	 */
	private String errcode = "900102";
	private String description = STATIC_DESCRIPTION;

	public DeviceNotFoundByIdException() {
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
