/*
 * String constants: three parameter keys and four action identifiers that share one package-style
 * prefix.
 */
package com.ralsadex.gamecenter.datag.utils;

public class Command {
    public static final String PARAMS_APPNAME = "appName";
    public static final String PARAMS_APPPACKAGENAME = "appPackageName";
    public static final String PARAMS_DOWNLOADSOURCE = "downLoadSource";

    /**
     * Each action value is the shared prefix followed by its own constant name, so all four values
     * differ.
     */
    public static final String COMMAND_DOWNLOAD = "com.ralsadex.gamecenter.datag.action.COMMAND_DOWNLOAD";
    public static final String COMMAND_DOWNLOAD_SUCCESS = "com.ralsadex.gamecenter.datag.action.COMMAND_DOWNLOAD_SUCCESS";
    public static final String COMMAND_ONRESUME = "com.ralsadex.gamecenter.datag.action.COMMAND_ONRESUME";
    public static final String COMMAND_ONPAUSE = "com.ralsadex.gamecenter.datag.action.COMMAND_ONPAUSE";
}
