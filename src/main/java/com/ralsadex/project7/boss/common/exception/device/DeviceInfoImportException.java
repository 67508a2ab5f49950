/*
 * A checked exception that wraps an underlying cause, optionally with its own message.
 */
package com.ralsadex.project7.boss.common.exception.device;

public class DeviceInfoImportException extends Exception {

	public DeviceInfoImportException(Throwable e) {
		super(e);
	}

	public DeviceInfoImportException(String msg, Throwable e) {
		super(msg, e);
	}

}
