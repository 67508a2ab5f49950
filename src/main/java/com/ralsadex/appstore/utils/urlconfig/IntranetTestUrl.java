/*
 * Internal test address set, with separate HTTP and HTTPS ports on one host.
 */
package com.ralsadex.appstore.utils.urlconfig;

import com.ralsadex.appstore.utils.Const;

public class IntranetTestUrl extends UrlAddrs {

    private String SERVER_IP = "10.120.151.135";
    private String port = "9000/";
    private String httpPort = "9443/";

    @Override
    public void initUrls() {
        Const.SERVER_IP = SERVER_IP;
        Const.SERVER_IP_ADDRESS = "http://" + SERVER_IP + ":" + port;
        Const.HTTPS_SERVER_IP_ADDRESS = "https://" + SERVER_IP + ":" + httpPort;
    }
}
