/*
 * Collection-style subject stored in the MongoDB collection "colsubjects". It holds a list of
 * ColSubjectItem entries, poster URLs, an animated background and metadata. addUrlPrefix rewrites
 * image URLs in place through the IUrlUtil passed in, reaching down into the background and every
 * item. The two convert methods copy a subset of fields into the lighter HistoryColSubject and
 * SimpleSubject types, and each picks a single image from several candidate sources.
 */
package com.ralsadex.project7.boss.program.colsubject.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.colsubject.dto.HistoryColSubject;
import com.ralsadex.project7.boss.program.subject.valueobject.AnimatedBackground;
import com.ralsadex.project7.boss.program.subject.valueobject.SimpleSubject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "colsubjects")
public class ColSubject implements Serializable {

    private static final long serialVersionUID = 7682134985846256370L;
    /**
     * Spring Data maps this field to the document's _id.
     */
    @Id
    private String id;
    @Field("subname")
    private String subName;
    /**
     * Stored under "list" and exposed as "list" by its getter; the items are embedded in this
     * document.
     */
    @Field("list")
    private List<ColSubjectItem> colSubjectItemList;
    @Field("posterurls")
    private List<String> posterUrls;
    /**
     * Dates are held as plain strings; nothing here parses them or checks their format.
     */
    @Field("createdate")
    private String createDate;
    @Field("updatedtime")
    private String updatedTime;
    @Field("createdby")
    private String createdBy;
    @Field("foreignkey")
    private String foreignKey;
    @Field("type")
    // 合集类型
    private String type;
    /**
     * This is a primitive int, so a document without subjectlevel loads as 0.
     */
    @Field("subjectlevel")
    private int subjectLevel;
    @Field("intro")
    private String intro;
    @Field("tag")
    private String tag;
    @Field("subjecttemplateid")
    private String subjectTemplateId;
    @Field("devicetype")
    private List<String> deviceType;
    @Field("animatedbackground")
    private AnimatedBackground animatedBackground;
    @Field("cp")
    private String cp;
    @Field("cpid")
    private String cpId;
    @Field("coverimgurl")
    @JsonProperty("coverimgurl")
    private String coverImgUrl;
    
    private String where;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("subname")
    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    @JsonProperty("posterurls")
    public List<String> getPosterUrls() {
        return posterUrls;
    }

    public void setPosterUrls(List<String> posterUrls) {
        this.posterUrls = posterUrls;
    }

    @JsonProperty("list")
    public List<ColSubjectItem> getColSubjectItemList() {
        return colSubjectItemList;
    }

    public void setColSubjectItemList(List<ColSubjectItem> colSubjectItemList) {
        this.colSubjectItemList = colSubjectItemList;
    }

    @JsonProperty("createdate")
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @JsonProperty("updatedtime")
    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSubjectLevel() {
        return subjectLevel;
    }

    public void setSubjectLevel(int subjectLevel) {
        this.subjectLevel = subjectLevel;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubjectTemplateId() {
        return subjectTemplateId;
    }

    public void setSubjectTemplateId(String subjectTemplateId) {
        this.subjectTemplateId = subjectTemplateId;
    }

    public List<String> getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(List<String> deviceType) {
        this.deviceType = deviceType;
    }

    @JsonProperty("animatedbackground")
    public AnimatedBackground getAnimatedBackground() {
        return animatedBackground;
    }

    public void setAnimatedBackground(AnimatedBackground animatedBackground) {
        this.animatedBackground = animatedBackground;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }    
    
    /**
     * Rewrites image URLs in place through iUrlUtil: first the cover image, then the animated
     * background through its own addUrlPrefix, then each item. posterUrls and the other fields
     * keep their values.
     */
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        coverImgUrl = iUrlUtil.addUrlPrefix(coverImgUrl);
        // If there is no background, this step is skipped and no background is created.
        if (animatedBackground != null) {
            animatedBackground.addUrlPrefix(iUrlUtil);
        }
        // A null or empty item list is skipped; otherwise each item prefixes its own poster URLs.
        if (colSubjectItemList != null && !colSubjectItemList.isEmpty()) {
            for (ColSubjectItem colSubjectItem : colSubjectItemList) {
                colSubjectItem.addUrlPrefix(iUrlUtil);
            }
        }
    }
    
    /**
     * Copies id, cp, cpId, subName, type, createDate and foreignKey into a new HistoryColSubject
     * and derives its two image fields.
     */
    public HistoryColSubject convertToHistoryColSubject() {
        HistoryColSubject historyColSubject = new HistoryColSubject();
        historyColSubject.setId(id);
        // The background image comes from the animated background, or is null when there is none.
        historyColSubject.setBackgroundImgUrl(animatedBackground == null ? null : animatedBackground.getBackgroundImgUrl());
        historyColSubject.setCp(cp);
        historyColSubject.setCpId(cpId);
        // The cover image starts as coverImgUrl and is overwritten by the first poster URL when
        // posterUrls has any entry. For example, coverImgUrl "c" with posterUrls ["a", "b"] ends
        // as "a".
        historyColSubject.setCoverImgUrl(coverImgUrl);
        if (posterUrls != null && !posterUrls.isEmpty()) {
            historyColSubject.setCoverImgUrl(posterUrls.get(0));
        }
        historyColSubject.setSubName(subName);
        historyColSubject.setType(type);
        historyColSubject.setCreateDate(createDate);
        historyColSubject.setForeignKey(foreignKey);
        return historyColSubject;
    }
    
    /**
     * Builds a SimpleSubject with id, cp, cpId, subName and type, plus one poster URL taken from
     * the animated background.
     */
    public SimpleSubject convertToSimpleSubject() {
        SimpleSubject simpleSubject = new SimpleSubject();
        simpleSubject.setId(id);
        simpleSubject.setCp(cp);
        simpleSubject.setCpid(cpId);
        // Picks the first non-empty URL among the background, people and title images, in that
        // order. The result is null when there is no background, or when all three are null or
        // empty. For example, an empty background URL with people "p.jpg" gives "p.jpg".
        // StringUtils.isNotEmpty rejects only null and empty strings, so a string of spaces is
        // still chosen.
        String posterUrl = null;
        if (animatedBackground == null) {
            posterUrl = null;
        } else if (StringUtils.isNotEmpty(animatedBackground.getBackgroundImgUrl())) {
            posterUrl = animatedBackground.getBackgroundImgUrl();
        } else if (StringUtils.isNotEmpty(animatedBackground.getPeopleImgUrl())) {
            posterUrl = animatedBackground.getPeopleImgUrl();
        } else if (StringUtils.isNotEmpty(animatedBackground.getTitleImgUrl())) {
            posterUrl = animatedBackground.getTitleImgUrl();
        }
        simpleSubject.setPosterUrl(posterUrl);
        simpleSubject.setSubName(subName);
        simpleSubject.setType(type);
        
        return simpleSubject;
    }

    /**
     * Prints id, subName, posterUrls, the items through their own toString, and where; the other
     * fields are left out.
     */
    @Override
    public String toString() {
        return "ColSubject [id=" + id + ", subName=" + subName + ", posterUrls=" + posterUrls + ", colSubjectItemList="
                + colSubjectItemList + ", where=" + where + "]";
    }    
}
