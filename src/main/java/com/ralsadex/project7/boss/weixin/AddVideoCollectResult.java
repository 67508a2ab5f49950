/*
 * Holds three string values, cpvid, cp and client, as a serializable bean with getters and
 * setters; nothing here checks or derives them.
 */
package com.ralsadex.project7.boss.weixin;

import java.io.Serializable;

public class AddVideoCollectResult implements Serializable{

    private static final long serialVersionUID = -5780025448634280596L;
    
    private String cpvid;
    
    private String cp;
    
    private String client;

    public String getCpvid() {
        return cpvid;
    }

    public void setCpvid(String cpvid) {
        this.cpvid = cpvid;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
