/*
 * App review and shelf states keyed by lowercase strings, with labels and a lookup from a stored
 * key back to its constant.
 */
package com.ralsadex.project7.boss.common.enums;

public enum AppStatusEnum {
	NOCHECKED("nochecked","未审核"),
	EDITED("edited","已编辑"),
	ONSHELF("onshelf","已上架"),
	OFFLINE("offline","已下架"),
	BATCH_UPLOAD("batch_upload","批量上传");
	
	private String key;
    private String propery;
    private AppStatusEnum (String key, String propery) {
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
	 * Matching is exact and case-sensitive: "onshelf" gives ONSHELF, while "ONSHELF" or null gives
	 * null. Lookups read the current key, so setKey changes what later calls match.
	 */
	public final static AppStatusEnum getFromKey(String key) {
		AppStatusEnum retn = null;
        
        for (AppStatusEnum e : AppStatusEnum.values()) {
            if (e.getKey().equals(key)) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
}
