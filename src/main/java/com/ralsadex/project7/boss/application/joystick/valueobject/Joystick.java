/*
 * A persisted record pairing an id with a shopping URL, kept by Spring Data MongoDB in the
 * "joystick" collection. Jackson and Mongo both use the lowercase key "shoppingurl" for the URL.
 */
package com.ralsadex.project7.boss.application.joystick.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "joystick")
public class Joystick implements Serializable {
    private static final long serialVersionUID = 196824731599011455L;
    /**
     * Mapped to the Mongo _id. It stays null on a new object until set, and Spring Data assigns
     * one when a null String id is inserted.
     */
    @Id
    private String id;
    @JsonProperty("shoppingurl")
    @Field("shoppingurl")
    private String shoppingUrl;

   
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShoppingUrl() {
        return shoppingUrl;
    }

    public void setShoppingUrl(String shoppingUrl) {
        this.shoppingUrl = shoppingUrl;
    }


    @Override
    public String toString() {
        return "Joystick [id=" + id + ", shoppingUrl=" + shoppingUrl + "]";
    }

}
