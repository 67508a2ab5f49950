/*
 * One recommended video as read from a JSON reply through Jackson, mapped by snake_case keys such
 * as "video_id" and "video_img_list". Simple values stay as strings, and kinds, actors and
 * directors arrive as string lists. Images are a nested VideoImgUrls object with six URL slots.
 * The class only carries data and has no conversion to the internal Video type, unlike
 * MangoRequestAckVideoInfo.
 */
package com.ralsadex.project7.boss.mango.recommendvideo.valueobject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MgTVRecommendVideoInfo
{
    @JsonProperty("video_id")
    private String videoId;// 加密视频ID

    @JsonProperty("video_name")
    private String videoName;// 视频标题

    @JsonProperty("video_category_name")
    private String videoCategoryName;

    /**
     * The category id is kept as a String, so whatever id format the reply uses binds without
     * numeric parsing.
     */
    @JsonProperty("video_category_id")
    private String videoCategoryId;

    /**
     * "video_kind" is bound as a list of type labels here, whereas MangoRequestAckVideoInfo keeps
     * its video type as one string.
     */
    @JsonProperty("video_kind")
    private List<String> videoKind;// 视频类型[剧情/伦理/喜剧]

    /**
     * Stored as a String here, while MangoRequestAckVideoInfo stores its style flag as an int that
     * defaults to 0 and uses it to pick a poster slot.
     */
    @JsonProperty("video_ui_style")
    private String videoUiStyle;// 视频样式标识

    /**
     * A single VideoImgUrls object, so the value under "video_img_list" is bound as a JSON object
     * whose keys are video_img_url_1 through video_img_url_6.
     */
    @JsonProperty("video_img_list")
    private VideoImgUrls videoImgList;// 图片地址列表{ 竖/横}

    @JsonProperty("video_actors")
    private List<String> videoActors;// 视频演员 列表信息

    @JsonProperty("video_director")
    private List<String> videoDirector;// 视频导演 列表信息

    /**
     * Kept as an unparsed string; this class does no conversion, so a non-numeric duration passes
     * through unchanged.
     */
    @JsonProperty("video_duration")
    private String videoDuration;// 电影时长

    @JsonProperty("video_description")
    private String videoDescription;// 视频简介 【100字左右】

    @JsonProperty("video_desc")
    private String videoDesc;// 更新集数说明，如：内地版,每日更新,共25集。
                             // 一般如果是综艺就是会有这个标记

    public String getVideoId()
    {
        return videoId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    public String getVideoCategoryName()
    {
        return videoCategoryName;
    }

    public void setVideoCategoryName(String videoCategoryName)
    {
        this.videoCategoryName = videoCategoryName;
    }

    public String getVideoCategoryId()
    {
        return videoCategoryId;
    }

    public void setVideoCategoryId(String videoCategoryId)
    {
        this.videoCategoryId = videoCategoryId;
    }

    public List<String> getVideoKind()
    {
        return videoKind;
    }

    public void setVideoKind(List<String> videoKind)
    {
        this.videoKind = videoKind;
    }

    public String getVideoUiStyle()
    {
        return videoUiStyle;
    }

    public void setVideoUiStyle(String videoUiStyle)
    {
        this.videoUiStyle = videoUiStyle;
    }

    public VideoImgUrls getVideoImgList()
    {
        return videoImgList;
    }

    public void setVideoImgList(VideoImgUrls videoImgList)
    {
        this.videoImgList = videoImgList;
    }

    public List<String> getVideoActors()
    {
        return videoActors;
    }

    public void setVideoActors(List<String> videoActors)
    {
        this.videoActors = videoActors;
    }

    public List<String> getVideoDirector()
    {
        return videoDirector;
    }

    public void setVideoDirector(List<String> videoDirector)
    {
        this.videoDirector = videoDirector;
    }

    public String getVideoDuration()
    {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration)
    {
        this.videoDuration = videoDuration;
    }

    public String getVideoDescription()
    {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription)
    {
        this.videoDescription = videoDescription;
    }

    public String getVideoDesc()
    {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc)
    {
        this.videoDesc = videoDesc;
    }
}
