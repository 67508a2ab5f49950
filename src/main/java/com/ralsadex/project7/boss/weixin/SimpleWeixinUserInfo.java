/*
 * Holds a short user record (an id, a nickname, a URL, a message-receiving flag and a bind time)
 * that Spring Data can key by its id and that is serialized to JSON. The only logic is
 * addUrlPrefix, which rewrites the stored URL through an IUrlUtil.
 */
package com.ralsadex.project7.boss.weixin;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;

public class SimpleWeixinUserInfo implements Serializable{

    private static final long serialVersionUID = 3540003160337916946L;
    
    @Id
    private String id;
    
    private String nickname;

    private String myurl;
    
    @JsonProperty("isreceivedmessage")
    private boolean isReceivedMessage = true;
    
    private Date bindtime;
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMyurl() {
        return myurl;
    }

    public void setMyurl(String myurl) {
        this.myurl = myurl;
    }

    public boolean getIsReceivedMessage() {
        return isReceivedMessage;
    }

    public void setIsReceivedMessage(boolean isReceivedMessage) {
        this.isReceivedMessage = isReceivedMessage;
    }
    
    /**
     * Overwrites myurl in place with the result of iUrlUtil.addUrlPrefix; the argument must not be
     * null, and each call works on the value left by the previous one.
     */
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        this.myurl = iUrlUtil.addUrlPrefix(myurl);
    }

    public Date getBindtime() {
        return bindtime;
    }

    public void setBindtime(Date bindtime) {
        this.bindtime = bindtime;
    }
}
