/*
 * Serializable, fully mutable wheel prize. Each field has a getter and a setter, so instances can
 * be built or patched one field at a time. The text fields cover name, description, instructions,
 * picture URL, qrcode, type, validity time and game id, and all stay null until set.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 大转盘奖品
 */
public class NewSimpleBigWheelGameAward implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private String instructions;
    private String picurl;
    private String qrcode;
    private String type;
    /**
     * validtime is kept as a plain string, and no date parsing happens in this class.
     */
    private String validtime;
    /**
     * A primitive int, so an unset prize reads as position 0 and cannot be told apart from a real
     * first slot by this value alone.
     */
    private int index;
    private String gameid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }
}
