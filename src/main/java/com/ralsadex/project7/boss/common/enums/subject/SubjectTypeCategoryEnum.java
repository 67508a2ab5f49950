/*
 * Names the normal and serialized subject types, each with a code and a Chinese label, and can
 * export them as a list of key/value maps.
 */
package com.ralsadex.project7.boss.common.enums.subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SubjectTypeCategoryEnum {

    NORMAL_SUBJECT("NORMAL_SUBJECT", "普通专题"),
    SERIALIZED_SUBJECT("SERIALIZED_SUBJECT", "连载专题");

    private String code;
    private String name;

    private SubjectTypeCategoryEnum(final String code, final String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Builds a new list on each call, with one map per constant in declaration order; each map
     * holds "key" for the code and "value" for the label, so NORMAL_SUBJECT comes first.
     */
    public static List<Map<String, String>> convertToList() {
        final List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (final SubjectTypeCategoryEnum e : SubjectTypeCategoryEnum.values()) {
            final Map<String, String> map = new HashMap<String, String>();
            map.put("key", e.getCode());
            map.put("value", e.getName());
            list.add(map);
        }

        return list;
    }

}
