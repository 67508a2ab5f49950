/*
 * Maps numeric string codes to sort field names, e.g. code "2" to createdate.
 */
package com.ralsadex.project7.boss.common.enums;

public enum ColumnSortProperty {
	COLNAME("0","colname"),
	PUBLISHDATE("1","publishdate"),
	CREATEDATE("2","createdate");
	
	private String key;
    private String propery;
    private ColumnSortProperty (String key, String propery) {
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
	 * Translates a code to its constant, e.g. "1" gives PUBLISHDATE, whose property is
	 * "publishdate"; codes outside "0" to "2", or null, give null, so the result must be checked.
	 */
	public final static ColumnSortProperty getFromKey(String key) {
		ColumnSortProperty retn = null;
        for (ColumnSortProperty e : ColumnSortProperty.values()) {
            if (e.getKey().equals(key)) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
}
