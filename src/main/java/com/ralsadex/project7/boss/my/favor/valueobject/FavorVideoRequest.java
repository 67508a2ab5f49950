/*
 * Request holder extending BaseRequest with one FavorVideo payload. The payload starts as an empty
 * instance, so callers can fill it without a null check.
 */
package com.ralsadex.project7.boss.my.favor.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class FavorVideoRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5616514738150347908L;
    private FavorVideo favorVideo = new FavorVideo();

    public FavorVideo getFavorVideo(){
        return favorVideo;
    }
    public void setFavorVideo(FavorVideo favorVideo){
        this.favorVideo = favorVideo;
    }
}
