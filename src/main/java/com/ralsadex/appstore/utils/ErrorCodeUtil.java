/*
 * Maps server error-code strings to int codes. Any unknown key, including null, yields
 * UNKNOW_ERROR (-1).
 */
package com.ralsadex.appstore.utils;

import java.util.HashMap;

public class ErrorCodeUtil {
	public final static int UNKNOW_ERROR = -1;
	public final static int SUCCESS_CODE = 1;
	public final static int TOKEN_ERROR_CODE = 10000006;
	public final static int INVENTORY_NO_ENOUGH_CODE = 20000002;
	public final static int GOODS_NOT_FIND_CODE = 20000001;
	
	/**
	 * The success string "0" maps to SUCCESS_CODE 1. Each error string maps to the same number as
	 * an int, e.g. "20000002" → 20000002.
	 */
	private final static String SUCCESS = "0";
	private final static String TOKEN_ERROR = "10000006";
	private final static String INVENTORY_NO_ENOUGH = "20000002";
	private final static String GOODS_NOT_FIND = "20000001";
	
	private static HashMap<String, Integer> errorCodeMap = new HashMap<String, Integer>();
	
	static {
		errorCodeMap.put(SUCCESS, SUCCESS_CODE);
		errorCodeMap.put(TOKEN_ERROR, TOKEN_ERROR_CODE);
		errorCodeMap.put(INVENTORY_NO_ENOUGH, INVENTORY_NO_ENOUGH_CODE);
		errorCodeMap.put(GOODS_NOT_FIND, GOODS_NOT_FIND_CODE);
	}
	
	public static int getErrorCode(String key) {
		if (errorCodeMap.containsKey(key)) {
			return errorCodeMap.get(key);
		}
		return UNKNOW_ERROR;
	}
}
