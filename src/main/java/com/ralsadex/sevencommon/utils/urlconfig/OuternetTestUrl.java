/*
 * Sets all four Const server fields for the public test host: the API base uses port 8080 with a
 * trailing slash, while both report uploads use port 9980.
 */
package com.ralsadex.sevencommon.utils.urlconfig;

import com.ralsadex.sevencommon.utils.Const;

/**
 * 外网远程测试地址配置
 *
 */
public class OuternetTestUrl extends UrlAddrs {
	// 外网地址域名配服务器地址，内网可配服务器IP
	private String SERVER_IP = "api.staging.example";
	private String port = "8080/";


	@Override
	public void initUrls() {
		Const.SERVER_IP = SERVER_IP;
		Const.SERVER_IP_ADDRESS = "http://" + SERVER_IP + ":" + port;
		Const.SERVER_UPLOAD_ADDRESS = "http://report.staging.example:9980/report/data_report";
		Const.SERVER_JSON_UPLOAD_ADDRESS = "http://report.staging.example:9980/report/json_report";
	}
}
