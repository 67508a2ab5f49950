/*
 * Outer formal address set, which uses the scheme's default ports.
 */
package com.ralsadex.appstore.utils.urlconfig;

import com.ralsadex.appstore.utils.Const;

public class OuternetFormalUrl extends UrlAddrs {

    public static String SERVER_IP = "game.api.gamestore.example/";
    public static String SERVER_IP_BACKUP = "";
    private String port = "9000/";
    private String httpPort = "443/";

    @Override
    public void initUrls() {
        Const.SERVER_IP = SERVER_IP;
        // The host already ends in "/" and no port is appended, so the default HTTP and HTTPS
        // ports apply.
        Const.SERVER_IP_ADDRESS = "http://" + SERVER_IP;
        Const.HTTPS_SERVER_IP_ADDRESS = "https://" + SERVER_IP;
    }
}
