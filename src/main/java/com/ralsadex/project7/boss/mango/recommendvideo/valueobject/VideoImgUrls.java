/*
 * Six image URL slots of a recommended video, bound by Jackson from the keys "video_img_url_1" to
 * "video_img_url_6" and reached through MgTVRecommendVideoInfo's videoImgList. Each slot is an
 * independent nullable string. Nothing here checks that a URL is present or well formed.
 */
package com.ralsadex.project7.boss.mango.recommendvideo.valueobject;

import org.codehaus.jackson.annotate.JsonProperty;

public class VideoImgUrls
{
    /**
     * Slot numbers match the key suffixes one to one, so field 1 only ever receives
     * "video_img_url_1".
     */
    @JsonProperty("video_img_url_1")
    private String videoImgUrl1;// 图片链接地址1 【视频封面】

    @JsonProperty("video_img_url_2")
    private String videoImgUrl2;// 图片链接地址2 【电影首页】

    @JsonProperty("video_img_url_3")
    private String videoImgUrl3;// 图片链接地址3 【电视剧首页】

    /**
     * A key missing from the JSON leaves its slot null, so any reader of a slot needs its own null
     * check.
     */
    @JsonProperty("video_img_url_4")
    private String videoImgUrl4;// 图片链接地址4

    @JsonProperty("video_img_url_5")
    private String videoImgUrl5;// 图片链接地址5

    @JsonProperty("video_img_url_6")
    private String videoImgUrl6;// 图片链接地址6

    public String getVideoImgUrl1()
    {
        return videoImgUrl1;
    }

    public void setVideoImgUrl1(String videoImgUrl1)
    {
        this.videoImgUrl1 = videoImgUrl1;
    }

    public String getVideoImgUrl2()
    {
        return videoImgUrl2;
    }

    public void setVideoImgUrl2(String videoImgUrl2)
    {
        this.videoImgUrl2 = videoImgUrl2;
    }

    public String getVideoImgUrl3()
    {
        return videoImgUrl3;
    }

    public void setVideoImgUrl3(String videoImgUrl3)
    {
        this.videoImgUrl3 = videoImgUrl3;
    }

    public String getVideoImgUrl4()
    {
        return videoImgUrl4;
    }

    public void setVideoImgUrl4(String videoImgUrl4)
    {
        this.videoImgUrl4 = videoImgUrl4;
    }

    public String getVideoImgUrl5()
    {
        return videoImgUrl5;
    }

    public void setVideoImgUrl5(String videoImgUrl5)
    {
        this.videoImgUrl5 = videoImgUrl5;
    }

    public String getVideoImgUrl6()
    {
        return videoImgUrl6;
    }

    public void setVideoImgUrl6(String videoImgUrl6)
    {
        this.videoImgUrl6 = videoImgUrl6;
    }
}
