/*
 * Reports that no device matches a token, as a REST error starting with code 900101 and a fixed
 * message.
 */
package com.ralsadex.project7.boss.common.exception.global;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

public class DeviceNotFoundByTokenException extends AbstractBaseRestfulException {

	private static final long serialVersionUID = -6787615417047482142L;
	private static String STATIC_DESCRIPTION = "根据此TOKEN无法找到设备";
	/**
	 * TokenNullException uses the same code, so the code alone does not separate these two cases
	 * and only the exception type does.
	 */
	private String errcode = "900101";
	private String description = STATIC_DESCRIPTION;

	public DeviceNotFoundByTokenException() {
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
