/*
 * A checked exception, so callers must catch or declare it. It can be built with or without a
 * message.
 */
package com.ralsadex.project7.boss.common.exception.device;

public class DeviceInfoImportDataRepeatException extends Exception{

	public DeviceInfoImportDataRepeatException() {
		super();
	}
	
	public DeviceInfoImportDataRepeatException(String msg) {
		super(msg);
	}
}
