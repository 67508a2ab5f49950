/*
 * Column-name constants for a category table, plus the _ID and _COUNT names inherited from
 * BaseColumns.
 */
package com.ralsadex.appstore.provider;

import android.provider.BaseColumns;

/**
 * 必备接口分类表
 */ 
public class NessaryCategory implements BaseColumns {

    public static final String CATEGORY_ID = "category_id"  ;
    public static final String CATEGORY_NAME = "categoryname";
    
}
