/*
 * Serializable result pairing a MyCollection part and a MyDrama part, which Jackson writes under
 * the keys "mycollection" and "mydrama".
 */
package com.ralsadex.project7.boss.my.json.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class FavorResult implements Serializable {

    private static final long serialVersionUID = -5004301954693599135L;

    /**
     * Both parts start as empty instances, so a fresh result carries both keys even when nothing
     * was filled in; only a setter given null removes one.
     */
    @JsonProperty("mycollection")
    private MyCollection myCollection = new MyCollection();

    @JsonProperty("mydrama")
    private MyDrama myDrama = new MyDrama();

     
    public MyCollection getMyCollection() {
        return myCollection;
    }

    public void setMyCollection(MyCollection myCollection) {
        this.myCollection = myCollection;
    }

    public MyDrama getMyDrama() {
        return myDrama;
    }

    public void setMyDrama(MyDrama myDrama) {
        this.myDrama = myDrama;
    }    
}
