/*
 * Holds one app's launch and display details as serializable strings: an app id, the action,
 * package, open-package and activity names, params, a game-hall package name, cpcode and a large
 * icon URL. Six of these match ApiSimplePosition fields but use all-lowercase names, such as
 * openpackagename against openPackageName, so copying between the two means mapping each name.
 * Every accessor reads or writes one field without checks, and every field starts null.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

public class AppInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved AppInfo objects readable after compatible edits.
     */
    private static final long serialVersionUID = -1877711037690440521L;

    private String appid;
    private String actionname;
    private String packagename;
    private String openpackagename;
    private String activityname;
    private String params;
    private String gamehallpackagename;
    private String cpcode;
    private String largeiconurl;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getOpenpackagename() {
        return openpackagename;
    }

    public void setOpenpackagename(String openpackagename) {
        this.openpackagename = openpackagename;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getGamehallpackagename() {
        return gamehallpackagename;
    }

    public void setGamehallpackagename(String gamehallpackagename) {
        this.gamehallpackagename = gamehallpackagename;
    }

    public String getCpcode() {
        return cpcode;
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode;
    }

    public String getLargeiconurl() {
        return largeiconurl;
    }

    public void setLargeiconurl(String largeiconurl) {
        this.largeiconurl = largeiconurl;
    }

    /**
     * Lists all nine fields, and unset ones print as null.
     */
    @Override
    public String toString() {
        return "AppInfo [appid=" + appid + ", actionname=" + actionname
                + ", packagename=" + packagename + ", openpackagename="
                + openpackagename + ", activityname=" + activityname
                + ", params=" + params + ", gamehallpackagename="
                + gamehallpackagename + ", cpcode=" + cpcode
                + ", largeiconurl=" + largeiconurl + "]";
    }
}
