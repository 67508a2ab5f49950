/*
 * Serializable value object for one home-screen poster slot. It carries content fields (title,
 * provider ids, up to three poster URLs), a launch target (package, activity, action and JSON
 * parameters), placement numbers and its row id in the local column table. It is pure data read
 * and written through getters and setters. Only two setters convert their input: setType(String)
 * parses a number, and setSubType turns null into 0.
 */
package com.ralsadex.appstore.entity;

import java.io.Serializable;

/**
 * 首页海报位：由栏目项（ApiColumnItem 与其位置）转换而来，字段对应 column 表
 */
public class ColumnMode implements Serializable {
    /**
     * A fixed serialization version lets stored or passed instances still deserialize after
     * compatible edits; change it only when old serialized forms should be rejected.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String cpid;
    private String cp;
    private String publishdate;
    private String posturl1;
    private String posturl2;
    private String posturl3;
    private String packageName;
    private String activityName;
    /**
     * Kept as a raw JSON string and never parsed here, so malformed JSON only shows up where a
     * reader parses it.
     */
    private String paramsJson;
    private String actionName;
    private String openPackageName;
    private String packetid;
    /**
     * These ids are kept as strings and never parsed or checked in this class.
     */
    private String categoryid;
    private String subId;
    private String appendInfo;
    /**
     * Layout numbers are plain ints with no range check; an unset int reads as 0, so a real 0
     * can't be told apart from a missing value.
     */
    private int layoutid;
    private int width;
    private int height;
    private int toleftid;
    private int totopid;
    private int gap;
    private int category;
    private int state;
    private boolean preview;
    private int type;
    private int subType;
    /** 本地 column 表中的行号（_id），用于更新和删除该行 */
    private String dbID;
    /**
     * Boxed so a missing channel can stay null, unlike the int fields, which fall back to 0.
     */
    private Integer channelId;
    private String channelName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getPosturl1() {
        return posturl1;
    }

    public void setPosturl1(String posturl1) {
        this.posturl1 = posturl1;
    }

    public String getPosturl2() {
        return posturl2;
    }

    public void setPosturl2(String posturl2) {
        this.posturl2 = posturl2;
    }

    public String getPosturl3() {
        return posturl3;
    }

    public void setPosturl3(String posturl3) {
        this.posturl3 = posturl3;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public void setOpenPackageName(String openPackageName) {
        this.openPackageName = openPackageName;
    }

    public String getPacketid() {
        return packetid;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getAppendInfo() {
        return appendInfo;
    }

    public void setAppendInfo(String appendInfo) {
        this.appendInfo = appendInfo;
    }

    public int getLayoutid() {
        return layoutid;
    }

    public void setLayoutid(int layoutid) {
        this.layoutid = layoutid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getToleftid() {
        return toleftid;
    }

    public void setToleftid(int toleftid) {
        this.toleftid = toleftid;
    }

    public int getTotopid() {
        return totopid;
    }

    public void setTotopid(int totopid) {
        this.totopid = totopid;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 旧版栏目与 column 表里的类型是数字字符串。
     */
    public void setType(String type) {
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text such as
        // "1a", and type is then left unchanged; "07" is stored as 7.
        this.type = Integer.parseInt(type);
    }

    public String getDbID() {
        return dbID;
    }

    public void setDbID(String dbID) {
        this.dbID = dbID;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSubType() {
        // Returns 0 both when 0 was set and when setSubType received null, because null is folded
        // into 0 at write time.
        return subType;
    }

    /**
     * 二级类型可能缺省（null），此时记为 0。
     */
    public void setSubType(Integer subType) {
        this.subType = subType == null ? 0 : subType;
    }
}
