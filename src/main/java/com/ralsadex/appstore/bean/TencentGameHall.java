/*
 * Describes one TencentGameHall entry: channel id, package name, uin, device list, version limits,
 * hall APK address, current time and a chieplist. Static members hold values shared by every
 * instance: a package name, two chieplists, a channel list and two TencentChannel objects. These
 * statics are public and non-final, so any code can read or replace them, and their contents
 * depend on whatever fills them elsewhere.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent.TencentChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯游戏大厅内容
 */
public class TencentGameHall implements Serializable {
    private static final long serialVersionUID = -2014455250079082767L;

    /**
     * A static default package name; the instance field packagename starts null and is not filled
     * from it here.
     */
    public static String PACKAGE_NAME = "com.tencent.tvgamehall";

    //三十六区服务器上的取值
    public static List<String> C0036_CHIEPLIST = new ArrayList<String>();
    //二十三八八服务器上的取值
    public static List<String> C2388_CHIEPLIST = new ArrayList<String>();

    /**
     * Starts empty, and this class never adds to it, so entries appear only when other code fills
     * it.
     */
    public static List<TencentChannel> TENCENT_CHANNEL_LIST = new ArrayList<TencentChannel>();

    public static TencentChannel C0036_TENCENTCHANNEL = new TencentChannel();

    public static TencentChannel C2388_TENCENTCHANNEL = new TencentChannel();

    private String channelid;



    private String packagename;

    private int uin;

    private List<String> device;

    /**
     * MaxTVVersion and MaxControlVersion are longs that read 0 when unset; their setters assign
     * without this because the parameter names differ in case.
     */
    private long MaxTVVersion;

    private long MaxControlVersion;

    private long hallMaxVersionCode;

    private String hallApkUrl;

    private long curTime;

    /**
     * Starts as an empty list per instance, so getChieplist returns a non-null list unless null is
     * set.
     */
    private List<String> chieplist = new ArrayList<String>();

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public List<String> getDevice() {
        return device;
    }

    public void setDevice(List<String> device) {
        this.device = device;
    }

    public long getMaxTVVersion() {
        return MaxTVVersion;
    }

    public void setMaxTVVersion(long maxTVVersion) {
        MaxTVVersion = maxTVVersion;
    }

    public long getMaxControlVersion() {
        return MaxControlVersion;
    }

    public void setMaxControlVersion(long maxControlVersion) {
        MaxControlVersion = maxControlVersion;
    }

    public long getHallMaxVersionCode() {
        return hallMaxVersionCode;
    }

    public void setHallMaxVersionCode(long hallMaxVersionCode) {
        this.hallMaxVersionCode = hallMaxVersionCode;
    }

    public String getHallApkUrl() {
        return hallApkUrl;
    }

    public void setHallApkUrl(String hallApkUrl) {
        this.hallApkUrl = hallApkUrl;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public List<String> getChieplist() {
        return chieplist;
    }

    public void setChieplist(List<String> chieplist) {
        this.chieplist = chieplist;
    }


}
