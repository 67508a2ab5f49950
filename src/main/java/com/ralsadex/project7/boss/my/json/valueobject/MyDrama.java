/*
 * Serializable MyBase subtype with no fields of its own, a distinct type for the drama part.
 */
package com.ralsadex.project7.boss.my.json.valueobject;

import java.io.Serializable;

public class MyDrama extends MyBase implements Serializable {

    private static final long serialVersionUID = -7836495070778096462L;

}
