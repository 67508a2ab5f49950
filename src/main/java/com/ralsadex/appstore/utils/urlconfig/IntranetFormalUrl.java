/*
 * Internal formal address set, which writes only plain HTTP addresses.
 */
package com.ralsadex.appstore.utils.urlconfig;

import com.ralsadex.appstore.utils.Const;

public class IntranetFormalUrl extends UrlAddrs {

    private String SERVER_IP = "10.120.151.223";
    private String port = "8080/";

    @Override
    public void initUrls() {

        Const.SERVER_IP = SERVER_IP;
        // Const.HTTPS_SERVER_IP_ADDRESS is left unchanged; the port string ends with "/", so the
        // address does too.
        Const.SERVER_IP_ADDRESS = "http://" + SERVER_IP + ":" + port;

    }
}
