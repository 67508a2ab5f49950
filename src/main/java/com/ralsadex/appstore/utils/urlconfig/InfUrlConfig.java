/*
 * Picks one server address set from the config file flag and applies it to Const.
 */
package com.ralsadex.appstore.utils.urlconfig;

public class InfUrlConfig {

    /**
     * Null until initUrlAddrConfig runs.
     */
    public static UrlAddrs INF_URLS = null;

    public static void initUrlAddrConfig() {
        ConfigFileReader fileReader = new ConfigFileReader();
        int configFlag = fileReader.readConfigFlag();
        switch (configFlag) {
            case 0://外网
                INF_URLS = new OuternetFormalUrl();
                break;
            case 1://外网测试
                INF_URLS = new OuternetTestUrl();
                break;
            case 2://内网测试
                INF_URLS = new IntranetTestUrl();
                break;
            case 3://内网正式
                INF_URLS = new IntranetFormalUrl();
                break;
            // Any unknown flag falls back to the outer formal set, just like 0.
            default:
                INF_URLS = new OuternetFormalUrl();
        }
        // Writes the chosen host and addresses into Const.
        INF_URLS.initUrls();
    }
}
