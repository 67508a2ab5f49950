/*
 * Carries a single list of VideoCollectPOJO entries; unlike the request classes, this list has no
 * initializer, so it is null until set.
 */
package com.ralsadex.project7.boss.weixin;

import java.io.Serializable;
import java.util.List;

public class WeixinVideoCollectResult implements Serializable{

    private static final long serialVersionUID = -4178852356908806649L;
    
    private List<VideoCollectPOJO> videoidlist;

    public List<VideoCollectPOJO> getVideoidlist() {
        return videoidlist;
    }

    public void setVideoidlist(List<VideoCollectPOJO> videoidlist) {
        this.videoidlist = videoidlist;
    }
}
