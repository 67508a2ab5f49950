/*
 * Content provider codes with display names; getFromKey finds one constant by its code, and
 * getList turns all of them into key/value maps for display lists.
 */
package com.ralsadex.project7.boss.common.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CPEnum {
	MONGOTV("mongotv","芒果TV"),
	VOOLE("voole","优朋"),
	IQIYI("iqiyi","爱奇艺"),
	YOUKU("YOUKU","YOUKU"),
	CNTV("CNTV","CNTV"),
    TCL("TCL","TCL"),
    OURS("ours","自制"),
;
	
	private String key;
    private String propery;
    private CPEnum (String key, String propery) {
        this.key = key;
        this.propery = propery;
    }
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPropery() {
		return propery;
	}
	public void setPropery(String propery) {
		this.propery = propery;
	}
	/**
	 * Matching is case-sensitive and the keys mix cases, some lowercase and some uppercase, so the
	 * exact stored form must be passed; any other form returns null.
	 */
	public final static CPEnum getFromKey(String key) {
		CPEnum retn = null;
        
        for (CPEnum e : CPEnum.values()) {
            if (e.getKey().equals(key)) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
	/**
	 * Returns a new list with one raw HashMap per constant, in declaration order and seven in all,
	 * each holding the code under "key" and the display name under "value".
	 */
	public static List<Map> getList() {
	    List <Map> lstStatus = new ArrayList<Map>();
        
        for (CPEnum v : CPEnum.values()) {
            Map map = new HashMap();
            map.put("key", v.getKey());
            map.put("value", v.getPropery());
            lstStatus.add(map);
        }
        
        return lstStatus;
	  
	}
}
