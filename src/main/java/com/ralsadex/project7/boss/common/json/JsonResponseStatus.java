/*
 * Status values for a JSON response, each pairing a string code from "0" to "6" with a Chinese
 * message, read back through getCode and getMessage.
 */
package com.ralsadex.project7.boss.common.json;

/**  
 * @ClassName: JsonResponseStatus   
 * @Description: JsonResponse的status字段
 */
public enum JsonResponseStatus {
	SUCCESS("0", "成功执行"),
	NO_NEED_UPDATE("1", "无须更新"),
	OTHER_ERROR("2", "其他错误: "),
	INSERT_DB_SUCCESS("3", "成功插入数据库"),
	OTHER_API_ERROR("4", "第三方API调用错误"),
	PARAMETER_ERROR("5", "请求参数错误"), 
	EPG_NEED_TODAYORTOMORROW("6", "只能查询今天或明天的节目单");

	/**
	 * Each constant calls this once at class load, and nothing in the enum reassigns the fields
	 * afterwards.
	 */
	JsonResponseStatus(String code, String message) {
		this.code = code;
		this.message = message;
	}
	private String code;
	private String message;

	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
}
