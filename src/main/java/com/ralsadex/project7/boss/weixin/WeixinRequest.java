/*
 * Wraps a SimpleWeixinUserInfo and a list of string ids into a request that extends BaseRequest,
 * read from JSON under the keys simpleweixinuserinfo and idlist.
 */
package com.ralsadex.project7.boss.weixin;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class WeixinRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5051675616106214312L;

    @JsonProperty("simpleweixinuserinfo")
    private SimpleWeixinUserInfo simpleWeixinUserInfo = new SimpleWeixinUserInfo();
    
    @JsonProperty("idlist")
    private List<String> idList = new ArrayList<String>();

    public SimpleWeixinUserInfo getSimpleWeixinUserInfo() {
        return simpleWeixinUserInfo;
    }

    public void setSimpleWeixinUserInfo(SimpleWeixinUserInfo simpleWeixinUserInfo) {
        this.simpleWeixinUserInfo = simpleWeixinUserInfo;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
