/*
 * Channel kinds, app or video, keyed by lowercase strings and given labels.
 */
package com.ralsadex.project7.boss.common.enums;

public enum ChannelTypeEnum {
	APP("app","应用频道"),
	VIDEO("video","影视频道");
	
    private String key;
    private String propery;
    private ChannelTypeEnum (String key, String propery) {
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
	 * Returns the constant whose key equals the argument, e.g. "video" gives VIDEO; "VIDEO" or
	 * null gives null, so the result needs a null check.
	 */
	public final static ChannelTypeEnum getFromKey(String key) {
		ChannelTypeEnum retn = null;
        
        for (ChannelTypeEnum e : ChannelTypeEnum.values()) {
            if (e.getKey().equals(key)) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
}
