/*
 * A single-constant enum that maps the key "rank" to its display label, with a lookup by key.
 */
package com.ralsadex.project7.boss.common.enums;

public enum AppCollectionSpecEnum {
	RANK("rank","排行榜");
	
	private String key;
    private String propery;
    private AppCollectionSpecEnum (String key, String propery) {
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
	 * Returns the constant whose key equals the argument, e.g. "rank" gives RANK; any other
	 * string, or null, gives null.
	 */
	public final static AppCollectionSpecEnum getFromKey(String key){
		AppCollectionSpecEnum retn = null;
		for (AppCollectionSpecEnum e : AppCollectionSpecEnum.values()) {
			if(e.getKey().equals(key)) {
				retn = e;
				break;
			}
		}
		return retn;
	}

}
