/*
 * Lists the top-level kinds of template element, each with an integer key and a display label held
 * in propery. getFromKey maps a stored key back to its constant. getByColumnType decides which
 * kinds a ColumnType id allows and returns a new list on each call.
 */
package com.ralsadex.project7.boss.common.enums;

import com.ralsadex.project7.boss.common.base.ColumnType;

import java.util.ArrayList;
import java.util.List;

public enum TemplateEleTypeEnum {
    VIDEO(0,"影视"),
    SUBJECT(1,"专题 "),
    APP(3,"应用"),
    CATEGORY(5,"芒果分类"),
    KNOWLEDGE(6, "知识");
    private int key;

    private String propery;
    
    private TemplateEleTypeEnum(int key, String propery) {
    	this.key = key;
        this.propery = propery;
    }

    public String getPropery() {
        return propery;
    }

    public void setPropery(String propery) {
        this.propery = propery;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * The keys are 0, 1, 3, 5 and 6, so values such as 2 or 4 find no match and return null.
     */
    public final static TemplateEleTypeEnum getFromKey(final int value) {
        for (final TemplateEleTypeEnum temp : TemplateEleTypeEnum.values()) {
            if (temp.getKey() == value) {
                return temp;
            }
        }
        return null;
    }

    public final static List<TemplateEleTypeEnum> getByColumnType(int columnType) {
        List<TemplateEleTypeEnum> result = new ArrayList<>();
        if(columnType == ColumnType.RECOMMEND.getColId()){
            for(TemplateEleTypeEnum t : TemplateEleTypeEnum.values()){
                // CATEGORY is excluded by comparing labels, not identity, so RECOMMEND yields
                // VIDEO, SUBJECT, APP and KNOWLEDGE in declaration order; a label changed through
                // setPropery to match CATEGORY's would drop that constant too.
                if(!t.getPropery().equals(CATEGORY.getPropery()))
                    result.add(t);
            }
        }else if(columnType == ColumnType.VIDEO_CATEGORY.getColId()){
            result.add(CATEGORY);
            result.add(APP);
        }else if(columnType == ColumnType.KNOWLEDGE.getColId()){
            result.add(KNOWLEDGE);
        }else if(columnType == ColumnType.APP_STORE.getColId() ||
                columnType == ColumnType.GAME_STORE.getColId() ||
                columnType == ColumnType.TV_PLUS_GAME_STORE.getColId() ){
            result.add(APP);
        }else if(columnType == ColumnType.HANDTVLIFE_HEALTHY.getColId() ||
                columnType == ColumnType.HANDTVLIFE_EDUCATION.getColId() ||
                columnType == ColumnType.HANDTVLIFE_GAME.getColId()){
            result.add(APP);
        }
        // A column id matching no branch returns an empty list, never null.
        return result;
    }
}
