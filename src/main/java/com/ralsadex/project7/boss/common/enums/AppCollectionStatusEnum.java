/*
 * Collection status codes as ints with labels; getFromKey maps a stored code back to its constant,
 * and getEditedStatus lists the four edited states.
 */
package com.ralsadex.project7.boss.common.enums;

import java.util.ArrayList;
import java.util.List;

public enum AppCollectionStatusEnum {
    PRE_ONSHELF(0,"预上架"),
    ONSHELF(1,"上架"),
    OFFLINE(-1,"已下架"),
    EDITED_PRE_ONSHELF(20,"预上架加编辑"),
    EDITED_ONSHELF(21,"已上架加编辑"),
    EDITED_OFFLINE(-21,"已下架加编辑"),
    EDITED_NEW(22,"非预上架/已上架/已下架的编辑");
    
    private int key;
    private String propery;
    private AppCollectionStatusEnum (int key, String propery) {
        this.key = key;
        this.propery = propery;
    }
    
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getPropery() {
		return propery;
	}
	public void setPropery(String propery) {
		this.propery = propery;
	}


	/**
	 * Compares ints with ==, e.g. 21 gives EDITED_ONSHELF and -1 gives OFFLINE; a code not listed,
	 * such as 2, returns null, so the result must be checked before use.
	 */
	public final static AppCollectionStatusEnum getFromKey(int key) {
		AppCollectionStatusEnum retn = null;
        
        for (AppCollectionStatusEnum e : AppCollectionStatusEnum.values()) {
            if (e.getKey() == key) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
	
	  /**
	   * Builds a fresh ArrayList on every call in the order 20, 21, -21, 22, so one caller may
	   * modify the result without affecting another.
	   */
	  public static List<AppCollectionStatusEnum> getEditedStatus() {
           List<AppCollectionStatusEnum> appCollectionStatusEnums = new ArrayList<AppCollectionStatusEnum>();
           appCollectionStatusEnums.add(EDITED_PRE_ONSHELF);
           appCollectionStatusEnums.add(EDITED_ONSHELF);
           appCollectionStatusEnums.add(EDITED_OFFLINE);
           appCollectionStatusEnums.add(EDITED_NEW);
           return appCollectionStatusEnums;
	  }
}
