/*
 * One video entry of a MangoRequestAck, bound from lowercase JSON keys by Jackson and then turned
 * into the internal Video model by convertToVideo. Most fields are carried as received, and
 * convertToVideo is where they are interpreted. There, null text becomes an empty string, null or
 * empty lists become fresh lists, the UI style picks the poster slot and episodes become Frag
 * objects. The duration is also parsed to an int, and the class type is split on "/" into
 * categories and tags. The class is Serializable with a fixed serialVersionUID, and its Episode
 * elements are Serializable as well.
 */
package com.ralsadex.project7.boss.mango.valueobject;

import com.ralsadex.project7.boss.common.base.CpType;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.video.valueobject.Frag;
import com.ralsadex.project7.boss.program.video.valueobject.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MangoRequestAckVideoInfo implements Serializable
{
    /**
     * 序列号
     */
    private static final long serialVersionUID = -5242605177707107872L;

    @JsonProperty("videoid")
    private String videoId;// 加密视频ID

    @JsonProperty("videoname")
    private String videoName;// 视频标题

    /**
     * A single URL that convertToVideo stores as either posterUrl1 or posterUrl2, depending on
     * videoUiStyle, and never both.
     */
    @JsonProperty("videoimgurl")
    private String videoImgUrl;// "vertical","横向【电视剧】","horizontal"

    @JsonProperty("videoactors")
    private List<String> videoActors;// 视频演员 列表信息

    @JsonProperty("videoduration")
    private String videoDuration;// 电影时长

    @JsonProperty("videodirectors")
    private List<String> videoDirectors;// 视频导演 列表信息

    @JsonProperty("videodescription")
    private String videoDescription;// 视频简介 【100字左右】

    @JsonProperty("videotype")
    private String videoType;// 视频类型[剧情/伦理/喜剧]

    /**
     * Defaults to 0, so a reply without "videouistyle" takes the posterUrl1 branch of
     * convertToVideo; any other value, negatives included, goes to posterUrl2.
     */
    @JsonProperty("videouistyle")
    private int videoUiStyle = 0;// 视频样式标识

    @JsonProperty("videoplayyear")
    private String videoPlayYear;

    @JsonProperty("videoarea")
    private String videoArea;

    /**
     * A slash-separated string: "drama/comedy" becomes the list [drama, comedy] for both cat2 and
     * tags in convertToVideo.
     */
    @JsonProperty("videoclasstype")
    private String videoClassType;

    @JsonProperty("videocategoryid")
    private String videoCategoryId;// Mango 分类ID 用于搜索

    @JsonProperty("videocategoryname")
    private String videoCategoryName;// Mango 分类名称 用于存库

    /**
     * Every entry's index must parse as an int, or convertToVideo throws NumberFormatException
     * while building the frags.
     */
    @JsonProperty("episodes")
    private List<Episode> episodes;// 视频对应的剧集信息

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

    public String getVideoImgUrl()
    {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl)
    {
        this.videoImgUrl = videoImgUrl;
    }

    public List<String> getVideoActors()
    {
        return videoActors;
    }

    public void setVideoActors(List<String> videoActors)
    {
        this.videoActors = videoActors;
    }

    public String getVideoDuration()
    {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration)
    {
        this.videoDuration = videoDuration;
    }

    public List<String> getVideoDirectors()
    {
        return videoDirectors;
    }

    public void setVideoDirectors(List<String> videoDirectors)
    {
        this.videoDirectors = videoDirectors;
    }

    public String getVideoDescription()
    {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription)
    {
        this.videoDescription = videoDescription;
    }

    public String getVideoType()
    {
        return videoType;
    }

    public void setVideoType(String videoType)
    {
        this.videoType = videoType;
    }

    public int getVideoUiStyle()
    {
        return videoUiStyle;
    }

    public void setVideoUiStyle(int videoUiStyle)
    {
        this.videoUiStyle = videoUiStyle;
    }

    public String getVideoPlayYear()
    {
        return videoPlayYear;
    }

    public void setVideoPlayYear(String videoPlayYear)
    {
        this.videoPlayYear = videoPlayYear;
    }

    public String getVideoArea()
    {
        return videoArea;
    }

    public void setVideoArea(String videoArea)
    {
        this.videoArea = videoArea;
    }

    public String getVideoClassType()
    {
        return videoClassType;
    }

    public void setVideoClassType(String videoClassType)
    {
        this.videoClassType = videoClassType;
    }

    public List<Episode> getEpisodes()
    {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes)
    {
        this.episodes = episodes;
    }

    public String getVideoCategoryId()
    {
        return videoCategoryId;
    }

    public void setVideoCategoryId(String videoCategoryId)
    {
        this.videoCategoryId = videoCategoryId;
    }

    public String getVideoCategoryName()
    {
        return videoCategoryName;
    }

    public void setVideoCategoryName(String videoCategoryName)
    {
        this.videoCategoryName = videoCategoryName;
    }

    /**
     * Builds a new Video on each call and leaves this object unchanged. The cp field is always
     * CpType.MANGO's type, and text fields that are null are replaced with "". It can throw
     * NumberFormatException from Integer.parseInt when an episode index or the duration is not a
     * plain integer.
     */
    public Video convertToVideo()
    {
        Video video = new Video();
        video.setTitle(videoName);
        video.setCpVid(videoId);

        // Example: with style 0 and a null videoImgUrl, posterUrl1 becomes "". With style 1 and a
        // URL, posterUrl2 gets the URL and posterUrl1 is not touched.
        if (videoUiStyle == 0)
        {
            video.setPosterUrl1(videoImgUrl == null ? "" : videoImgUrl);
        } else
        {
            video.setPosterUrl2(videoImgUrl == null ? "" : videoImgUrl);
        }

        // Frags are set only for a non-null, non-empty list; otherwise setFrags is never called
        // and the Video keeps whatever value it had.
        if (episodes != null && episodes.size() > 0)
        {
            List<Frag> frags = new ArrayList<Frag>();
            for (Episode e : episodes)
            {
                Frag frag = new Frag();
                frag.setFragId(e.getEpisodeId());
                frag.setFragName(e.getSpisodeName());
                // The index is not trimmed here, unlike the duration: "03" parses to 3, but " 3",
                // "", null or "3a" throw NumberFormatException and abort the whole conversion.
                frag.setFragNum(Integer.parseInt(e.getSpisodeIndex()));
                frags.add(frag);
            }
            video.setFrags(frags);
        }
        // The play year is passed on as a string without any parsing.
        video.setPublishDate(videoPlayYear == null ? "" : videoPlayYear);
        video.setCp(CpType.MANGO.getType());
        // A null or empty actor or director list is replaced by a new empty ArrayList, so the
        // Video never receives null for these two fields.
        video.setActor(videoActors == null || videoActors.size() == 0 ? new ArrayList<String>() : videoActors);
        video.setDirector(videoDirectors == null || videoDirectors.size() == 0 ? new ArrayList<String>()
                : videoDirectors);
        video.setContent(videoDescription == null ? "" : videoDescription);
        // These checks skip null, empty, the literal text "null" and whitespace-only values. For
        // example, " 95 " trims to 95 and is stored, while "95min" still reaches parseInt and
        // throws. When skipped, setLength is not called.
        if (StringUtils.isNotEmpty(videoDuration) && !videoDuration.equals("null") && !"".equals(videoDuration.trim()))
        {
            video.setLength(Integer.parseInt(videoDuration.trim()));
        }
        video.setArea(videoArea == null ? "" : videoArea);
        video.setCat1(videoCategoryName == null ? "" : videoCategoryName);
        // Whitespace-only values are skipped. split keeps inner empty parts and does not trim:
        // "a//b" gives [a, "", b], and "a / b" gives ["a ", " b"]. Trailing empty parts are
        // dropped. The two split calls produce separate fixed-size lists for cat2 and tags.
        if (videoClassType != null && !"".equals(videoClassType.trim()))
        {
            video.setCat2(Arrays.asList(videoClassType.split("/")));
            video.setTags(Arrays.asList(videoClassType.split("/")));
        }

        return video;
    }
}
