/*
 * Single entry inside a ColSubject item list. It has no @Document or @Id, so it is embedded in the
 * parent document rather than stored in its own collection. It carries identifiers (subid, cpvid,
 * foreignkey), display data and poster images, both as a list and as two single URLs; addUrlPrefix
 * rewrites all of these together.
 */
package com.ralsadex.project7.boss.program.colsubject.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class ColSubjectItem implements Serializable {

    private static final long serialVersionUID = 4074649909264460212L;

    /**
     * Stored as "subid"; the getter exposes the same key in JSON.
     */
    @Field("subid")
    private String subId;
    
    private String title;
    private int type;
    private String cp;
    /**
     * The key sits on both annotations because the getter is unannotated, unlike those of subid or
     * fragnum.
     */
    @Field("cpvid")
    @JsonProperty("cpvid")
    private String cpVid;
    @Field("posterurls")
    private List<String> posterUrls;
    /**
     * This is a boxed Integer, so an item without an order stays null instead of becoming 0; code
     * that sorts on it must allow for null.
     */
    @Field("order")
    private Integer order;
    @Field("posterurl1")
    private String posterUrl1;
    @Field("posterurl2")
    private String posterUrl2;
    /**
     * This is a primitive int, so a missing fragnum loads as 0.
     */
    @Field("fragnum")
    private int fragNum;
    private List<String> tags;
    @Field("foreignkey")
    private String foreignKey;

    @JsonProperty("subid")
    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    @JsonProperty("posterurls")
    public List<String> getPosterUrls() {
        return posterUrls;
    }

    public void setPosterUrls(List<String> posterUrls) {
        this.posterUrls = posterUrls;
    }

    @JsonProperty("fragnum")
    public int getFragNum() {
        return fragNum;
    }

    public void setFragNum(int fragNum) {
        this.fragNum = fragNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("foreignkey")
    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getPosterUrl1() {
        return posterUrl1;
    }

    public void setPosterUrl1(String posterUrl1) {
        this.posterUrl1 = posterUrl1;
    }

    public String getPosterUrl2() {
        return posterUrl2;
    }

    public void setPosterUrl2(String posterUrl2) {
        this.posterUrl2 = posterUrl2;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCpVid() {
        return cpVid;
    }

    public void setCpVid(String cpVid) {
        this.cpVid = cpVid;
    }    
    
    /**
     * Replaces the poster list and both single poster URLs with what iUrlUtil returns, using the
     * list overload for posterUrls. The item is changed in place and nothing is returned.
     */
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        posterUrls = iUrlUtil.addUrlPrefix(posterUrls);
        posterUrl1 = iUrlUtil.addUrlPrefix(posterUrl1);
        posterUrl2 = iUrlUtil.addUrlPrefix(posterUrl2);
    }    

    /**
     * Prints all twelve fields, so a printed ColSubject shows each item in full.
     */
    @Override
    public String toString() {
        return "ColSubjectItem [subId=" + subId + ", title=" + title + ", type=" + type + ", cp=" + cp + ", cpVid="
                + cpVid + ", posterUrls=" + posterUrls + ", order=" + order + ", posterUrl1=" + posterUrl1
                + ", posterUrl2=" + posterUrl2 + ", fragNum=" + fragNum + ", tags=" + tags + ", foreignKey="
                + foreignKey + "]";
    }
}
