/*
 * Holds one video record stored in the MongoDB videos collection and also written to JSON through
 * Jackson. Spring Data maps each field to the document key given by @Field, or to the field's own
 * name where none is given, while @JsonProperty on some getters sets the JSON key, which need not
 * match the stored key. Apart from plain accessors, two converters copy a chosen subset of fields
 * into new HotSearchVideo and SimpleVideo objects. toString prints a fixed handful of fields.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import com.ralsadex.project7.boss.common.base.VideoStatus;
import com.ralsadex.project7.boss.common.util.time.TimeUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Maps instances to the videos collection; COLLECTION_NAME repeats the same name as a constant, so
 * the two must be changed together.
 */
@Document(collection = "videos")
public class Video implements Serializable {

    public static final String COLLECTION_NAME = "videos";

    /**
     * Fixed serialisation version; changing it makes previously serialised Video objects
     * unreadable by standard Java deserialisation.
     */
    private static final long serialVersionUID = 6120840375473133986L;
    // 视屏id
    @Id
    private String pid;

    // 标题
    @Field("title")
    private String title;

    // 汇聚时间
    @Field("createdtime")
    private String createTime;

    // 更新时间
    @Field("updatedtime")
    private String updatedTime;

    private int length; // 视屏长度

    /**
     * Unlike createTime, updatedTime and publishDate, which are kept as strings, the shelf time is
     * a Date, so Spring Data stores it as a native date value.
     */
    @Field("shelftime")
    private Date shelfTime; // 上架时间

    // 状态
    @Field("status")
    private int status;

    @Field("year")
    private String year; // 出品年份

    @Field("pinyin")
    private String pinYin;

    @Field("updatedfragnum")
    private int updatedFragNum;

	@Field("runhostip")
	private String runhostip;
	
    // 上映时间/发布时间
    @Field("publishdate")
    private String publishDate;

    // 海报图片链接1
    @Field("posterurl1")
    private String posterUrl1;

    // 海报图片链接2
    @Field("posterurl2")
    private String posterUrl2;

    // 海报图链接列表
    @Field("posterurl")
    private List<PosterUrl> posterUrl;

    // 截图链接列表
    @Field("screenshoturl")
    private List<String> screenShotUrl;

    // 嘉宾
    private List<String> guest;

    // 主持人
    private List<String> host;

    // 评分
    private float grade;

    // 点赞数
    @Field("likenum")
    private int likeNum;

    // 不喜欢数
    @Field("dislikenum")
    private int dislikeNum;

    // 总集数
    @Field("totalfrags")
    private int totalFrags;

    // 主页
    @Field("homepage")
    private String homePage;

    // 视屏类型
    @Field("viewertype")
    private int viewerType;

    // 播放次数
    @Field("playtimes")
    private int playTimes;

    // 标签
    private List<String> tags;

    // 价格
    private float price;

    // 主题（一级分类）
    @Field("cat1")
    private String cat1;

    // 二级分类
    private List<String> cat2;

    // 导演
    private List<String> director;

    // 演员列表
    private List<String> actor;

    // 地区
    private String area;

    // 剧情描述
    private String content;

    // 语言
    private List<String> language;

    // CP信息
    private String cp;

    // cp_vid
    @Field("cpvid")
    private String cpVid;

    // 相关视屏列表
    @Field("relatedv")
    private List<List<String>> relatedv;

    // 段落
    private List<Frag> frags;

    // 获取视屏的主题
    public String getModelType(String model) {
        // Returns cat1 whatever model is passed; the argument has no effect on the result.
        return cat1;
    }

    /**
     * Builds a multi-line text with only id, title, content, director, actor, language, tags,
     * publishdate and length, one name = value pair per line; null fields print as null and lists
     * use their bracketed form, e.g. actor = [A, B].
     */
    @Override
    public String toString() {
        String str = "";
        str += "id = " + pid + "\n";
        str += "title = " + title + "\n";
        str += "content = " + content + "\n";
        str += "director = " + director + "\n";
        str += "actor = " + actor + "\n";
        str += "language = " + language + "\n";
        str += "tags = " + tags + "\n";
        str += "publishdate = " + publishDate + "\n";
        str += "length = " + length + "\n";
        return str;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Jackson writes this as createtime, while Spring Data stores the same field under
     * createdtime, so the JSON and Mongo keys differ by one letter.
     */
    @JsonProperty(value = "createtime")
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Without this annotation Jackson would name the key after the getter, updatedTime; here the
     * JSON key matches the stored key.
     */
    @JsonProperty(value = "updatedtime")
    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @JsonProperty(value = "publishdate")
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    @JsonProperty(value = "pinyin")
    public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}


    @JsonProperty(value = "posterurl1")
    public String getPosterUrl1() {
        return posterUrl1;
    }

    public void setPosterUrl1(String posterUrl1) {
        this.posterUrl1 = posterUrl1;
    }

    @JsonProperty(value = "posterurl2")
    public String getPosterUrl2() {
        return posterUrl2;
    }

    public void setPosterUrl2(String posterUrl2) {
        this.posterUrl2 = posterUrl2;
    }

    /**
     * The list of PosterUrl objects is separate from the single posterUrl1 and posterUrl2 strings;
     * each of the three is set and read on its own.
     */
    @JsonProperty(value = "posterurl")
    public List<PosterUrl> getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(List<PosterUrl> posterUrl) {
        this.posterUrl = posterUrl;
    }

    @JsonProperty(value = "screenshoturl")
    public List<String> getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(List<String> screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public List<String> getGuest() {
        return guest;
    }

    public void setGuest(List<String> guest) {
        this.guest = guest;
    }

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    @JsonProperty(value = "likenum")
    public int getLikeNum() {
        return likeNum;
    }

    public String getRunhostip() {
		return runhostip;
	}

	public void setRunhostip(String runhostip) {
		this.runhostip = runhostip;
	}

	public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    @JsonProperty(value = "dislikenum")
    public int getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(int dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    /**
     * totalFrags and updatedFragNum are separate counts; nothing in this class keeps
     * updatedFragNum at or below totalFrags.
     */
    @JsonProperty(value = "totalfrags")
    public int getTotalFrags() {
        return totalFrags;
    }

    public void setTotalFrags(int totalFrags) {
        this.totalFrags = totalFrags;
    }

    @JsonProperty(value = "updatedfragnum")
    public int getUpdatedFragNum() {
        return updatedFragNum;
    }

    public void setUpdatedFragNum(int updatedFragNum) {
        this.updatedFragNum = updatedFragNum;
    }

    @JsonProperty(value = "homepage")
    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    @JsonProperty(value = "viewertype")
    public int getViewerType() {
        return viewerType;
    }

    public void setViewerType(int viewerType) {
        this.viewerType = viewerType;
    }

    @JsonProperty(value = "playtimes")
    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * relatedv is a list of string lists, set and returned as the nested structure it was given;
     * no shape or size is enforced.
     */
    @JsonProperty(value = "relatedv")
    public List<List<String>> getRelatedv() {
        return relatedv;
    }

    public void setRelatedv(List<List<String>> relatedv) {
        this.relatedv = relatedv;
    }

    public String getCat1() {
        return cat1;
    }

    public void setCat1(String cat1) {
        this.cat1 = cat1;
    }

    public List<String> getCat2() {
        return cat2;
    }

    public void setCat2(List<String> cat2) {
        this.cat2 = cat2;
    }

    public List<String> getDirector() {
        return director;
    }

    public void setDirector(List<String> director) {
        this.director = director;
    }

    public List<String> getActor() {
        return actor;
    }

    public void setActor(List<String> actor) {
        this.actor = actor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getLanguage() {
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    @JsonProperty(value = "cpvid")
    public String getCpVid() {
        return cpVid;
    }

    public void setCpVid(String cpVid) {
        this.cpVid = cpVid;
    }

    public List<Frag> getFrags() {
        return frags;
    }

    public void setFrags(List<Frag> frags) {
        this.frags = frags;
    }

    /**
     * Jackson writes a Date as a number of milliseconds by default, so this key comes out numeric
     * while the other time keys come out as strings.
     */
    @JsonProperty(value = "shelftime")
    public Date getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(Date shelfTime) {
        this.shelfTime = shelfTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * length is a primitive int, so a document without a length key reads back as 0.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Copies id, title, pinyin, the three poster fields, cpVid and cp into a new HotSearchVideo;
     * pid becomes its videoId, and no other field is carried over.
     */
    public HotSearchVideo convertToHotSearchVideo() {
        HotSearchVideo hotSearchVideo = new HotSearchVideo();
        hotSearchVideo.setVideoId(this.pid);
        hotSearchVideo.setTitle(this.title);
        hotSearchVideo.setPinYin(this.pinYin);
        hotSearchVideo.setPosterUrl1(this.posterUrl1);
        hotSearchVideo.setPosterUrl2(this.posterUrl2);
        hotSearchVideo.setPosterUrl(this.posterUrl);
        hotSearchVideo.setCpVid(this.cpVid);
        hotSearchVideo.setCp(this.cp);
        return hotSearchVideo;
    }
    
    /**
     * Builds a SimpleVideo from id, title, cp, cpVid and the two single poster links, adding a
     * status name and a reformatted create date.
     */
    public SimpleVideo convertToSimpleVideo() {
        SimpleVideo simpleVideo = new SimpleVideo();
        // The numeric status is turned into its display name through VideoStatus; status is 0 when
        // the stored document has none.
        simpleVideo.setStatusStr(VideoStatus.getFromKey(status).getStatusName());//返回状态名称
        simpleVideo.setPid(this.pid);
        simpleVideo.setTitle(this.title);
        simpleVideo.setCp(this.cp);
        simpleVideo.setCpVid(this.cpVid);
        simpleVideo.setPosterUrl1(this.posterUrl1);
        simpleVideo.setPosterUrl2(this.posterUrl2);
        // createTime is parsed by TimeUtils and written back as year/month/day joined by slashes,
        // so any time-of-day part is dropped; the result depends on parseTime accepting the stored
        // string's format.
        String CreateDate=TimeUtils.formatTimeByFormat(TimeUtils.parseTime(this.createTime), "yyyy/MM/dd");
        simpleVideo.setCreateTime(CreateDate);
        return simpleVideo;
    }
}
