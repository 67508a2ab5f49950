/*
 * Sets the shared Const server fields for the intranet test setup, using the same values as the
 * intranet production config; SERVER_JSON_UPLOAD_ADDRESS is left as it was.
 */
package com.ralsadex.sevencommon.utils.urlconfig;

import com.ralsadex.sevencommon.utils.Const;

/**
 * 内网测试地址配置
 *
 */
public class IntranetTextUrl extends UrlAddrs {

	private String SERVER_IP = "10.120.151.223";// 外网地址域名配服务器地址，内网可配服务器IP
	private String port = "8080/";

	@Override
	public void initUrls() {
		Const.SERVER_IP = SERVER_IP;
		Const.SERVER_IP_ADDRESS = "http://" + SERVER_IP + ":" + port;
		Const.SERVER_UPLOAD_ADDRESS = "http://10.120.151.223/report/data_report";
	}
}
