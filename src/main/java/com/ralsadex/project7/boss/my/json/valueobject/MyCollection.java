/*
 * Serializable MyBase subtype with no fields of its own, giving the collection part a distinct
 * type.
 */
package com.ralsadex.project7.boss.my.json.valueobject;

import java.io.Serializable;

public class MyCollection extends MyBase implements Serializable {

    private static final long serialVersionUID = -5004301954693599135L;
    
}
