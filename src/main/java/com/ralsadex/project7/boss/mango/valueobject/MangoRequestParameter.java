/*
 * Query parameters for a request: an actor or director name with its role, a send type, paging
 * through count and pageNum, and optional filters for year, area, video type and channel. The role
 * and send type are enums, and each carries an int code returned by getType. The action name is a
 * static field, so setAction changes it at once for every instance in the same class loader.
 */
package com.ralsadex.project7.boss.mango.valueobject;

public class MangoRequestParameter
{
    /**
     * The default is "getvideoinfo"; since the field is static, a setAction call is seen by every
     * later getAction caller, whichever instance they hold.
     */
    private static String action = "getvideoinfo";

    private String keyValue;// 演员名称

    private ActorType actorType;// 演员类型

    private SendType sendType;// 发送类型

    /**
     * count and pageNum are primitives and read 0 when never set. The Integer filters below read
     * null instead, which lets a caller tell an unset filter from one set to 0.
     */
    private int count; // 请求记录条数

    private int pageNum; // 查询页码

    private Integer playYear;// 视频播放年代

    private Integer area;// 视频区域

    private Integer videoType;// 视频类型

    private String channelType;// 频道类型

    public static String getAction()
    {
        return action;
    }

    public static void setAction(String action)
    {
        MangoRequestParameter.action = action;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        this.keyValue = keyValue;
    }

    public SendType getSendType()
    {
        return sendType;
    }

    public void setSendType(SendType sendType)
    {
        this.sendType = sendType;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public Integer getPlayYear()
    {
        return playYear;
    }

    public void setPlayYear(Integer playYear)
    {
        this.playYear = playYear;
    }

    public Integer getArea()
    {
        return area;
    }

    public void setArea(Integer area)
    {
        this.area = area;
    }

    public Integer getVideoType()
    {
        return videoType;
    }

    public void setVideoType(Integer videoType)
    {
        this.videoType = videoType;
    }

    public String getChannelType()
    {
        return channelType;
    }

    public void setChannelType(String channelType)
    {
        this.channelType = channelType;
    }

    public ActorType getActorType()
    {
        return actorType;
    }

    public void setActorType(ActorType actorType)
    {
        this.actorType = actorType;
    }

    public enum ActorType
    {
        ACTOR(1), // 演员
        DIRECTOR(2), // 导演
        PRODUCTOR(3); // 出品人

        /**
         * getType returns these codes, ACTOR 1, DIRECTOR 2 and PRODUCTOR 3, which are one above
         * ordinal(), since ordinal() starts at 0.
         */
        int type;

        ActorType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }

    public enum SendType
    {
        /**
         * getType gives SEARCH 1 and RELATED_RECOMMEND 2, so code the wire value with getType
         * rather than ordinal().
         */
        SEARCH(1), RELATED_RECOMMEND(2);

        private int type;

        SendType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }
}
