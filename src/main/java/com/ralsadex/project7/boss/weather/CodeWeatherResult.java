/*
 * Record of an id and a level with a list of code and name entries; the full constructor copies
 * each non-null entry into a new CodeWeatherPOJO, and toString prints the fields followed by every
 * entry.
 */
package com.ralsadex.project7.boss.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class CodeWeatherResult的描述:区号与城市名称POJO<br/>
 */
public class CodeWeatherResult implements Serializable{
	private static final long serialVersionUID = 8260672097351110514L;
	
    //编号
    private String id;
    //当前等级
    private String level;
    private List<CodeWeatherPOJO> codelist = new ArrayList<CodeWeatherPOJO>();

    public CodeWeatherResult() {
    }

    public CodeWeatherResult(String id, String level, List<CodeWeatherPOJO> codelist) {
        this.id = id;
        this.level = level;
        // A null list leaves the field empty rather than null, and null elements are dropped, e.g.
        // [a, null] keeps one copy.
        if(codelist != null){
            for(CodeWeatherPOJO value : codelist){
                if(value != null){
                    CodeWeatherPOJO o = new CodeWeatherPOJO(value.getId(), value.getName());
                    this.codelist.add(o);
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<CodeWeatherPOJO> getCodelist() {
        return codelist;
    }

    /**
     * Stores the reference without copying, so later changes to that list show up here.
     */
    public void setCodelist(List<CodeWeatherPOJO> codelist) {
        this.codelist = codelist;
    }

    @Override
    public String toString() {
        StringBuilder bu = new StringBuilder();
        // Every entry is followed by a comma that is kept, e.g. two entries give codelist
        // =[A,B,]].
        bu.append("[id =" + id + ", level =" + level + ", codelist =[");
        for(CodeWeatherPOJO Ob : codelist){
            bu.append(Ob.toString()).append(",");
        }
        String str = bu.toString();
        return str.substring(0, str.length()) + "]]";
    }
}
