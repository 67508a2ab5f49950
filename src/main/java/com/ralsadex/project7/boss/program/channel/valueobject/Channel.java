/*
 * Channel record stored in the MongoDB collection "channels" and also serialized to JSON. Spring
 * Data maps each field through its @Field name, and the getters carry matching @JsonProperty
 * names, so the stored document and the JSON share the same lowercase keys, such as "chcode" or
 * "catname". The fields cp, logo and delay carry no annotations, so they keep their Java names in
 * both forms.
 */
package com.ralsadex.project7.boss.program.channel.valueobject;

import com.ralsadex.project7.boss.program.video.valueobject.Playmeta;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "channels")
public class Channel implements Serializable {

    private static final long serialVersionUID = 2530782037007510014L;

    /**
     * Spring Data stores this value as the document's _id.
     */
    @Id
    private String id;
    /**
     * This is a primitive int, so a document without chcode reads back as 0 rather than null;
     * delay behaves the same way.
     */
    @Field("chcode")
    private int chCode;
    @Field("zhname")
    private String zhName;
    @Field("enname")
    private String enName;
    @Field("aliasname")
    private List<String> aliasName;
    @Field("catid")
    private String catId;    
    /**
     * Nested Playmeta object, embedded in the same document rather than referenced from another
     * collection.
     */
    @Field("playmeta")
    private Playmeta playMeta;
    private String cp;
    private String logo;
    private int delay;

    /**
     * catname is stored beside catid, and this class does nothing to keep the two consistent.
     */
    @Field("catname")
    private String catName;

    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("chcode")
    public int getChCode() {
        return chCode;
    }

    public void setChCode(int chCode) {
        this.chCode = chCode;
    }

    @JsonProperty("zhname")
    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    @JsonProperty("enname")
    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    @JsonProperty("aliasname")
    public List<String> getAliasName() {
        return aliasName;
    }

    public void setAliasName(List<String> aliasName) {
        this.aliasName = aliasName;
    }

    @JsonProperty("catid")
    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @JsonProperty("playmeta")
    public Playmeta getPlayMeta() {
        return playMeta;
    }

    public void setPlayMeta(Playmeta playMeta) {
        this.playMeta = playMeta;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @JsonProperty("catname")
    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Prints only id, chcode, zhname and enname; the remaining fields do not appear.
     */
    @Override
    public String toString() {
        return "Channel[ id=" + id + ", chcode=" + chCode + ", zhname=" + zhName + ", enname=" + enName + "]";
    }   
}
