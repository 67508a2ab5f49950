/*
 * A checked exception that can be built with or without a message and carries no cause.
 */
package com.ralsadex.project7.boss.common.exception.device;

public class DeviceInfoImportFormatException extends Exception {
	public DeviceInfoImportFormatException() {
		super();
	}

	public DeviceInfoImportFormatException(String msg) {
		super(msg);
	}
}
