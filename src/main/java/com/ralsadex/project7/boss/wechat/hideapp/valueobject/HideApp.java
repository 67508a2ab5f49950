/*
 * Maps one document of the MongoDB "hideapp" collection to a Java object, with plain getters and
 * setters for its id, hide name and poster URL.
 */
package com.ralsadex.project7.boss.wechat.hideapp.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection="hideapp")
public class HideApp implements Serializable{
    private static final long serialVersionUID = -6805323457509718000L;

    /**
     * Spring Data uses this field as the document's identifier.
     */
    @Id
    private String id;
    
    /**
     * This field has no JSON rename, so JSON uses the bean name hideName while MongoDB stores it
     * as hidename.
     */
    @Field("hidename")
    private String hideName;
    
    /**
     * The poster URL uses the same lowercase key, posterurl, in both JSON and the stored document.
     */
    @JsonProperty("posterurl")
    @Field("posterurl")
    private String posterUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHideName() {
        return hideName;
    }

    public void setHideName(String hideName) {
        this.hideName = hideName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }
}
