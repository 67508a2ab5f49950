/*
 * Two allocation states for a channel pool entry, stored as the strings "0" and "1", each with a
 * label.
 */
package com.ralsadex.project7.boss.common.enums;

public enum ChannelPoolStatusEnum {
	NO_USED("0","未分配"),
	IN_USED("1","已分配");
	
	
	private String key;
    private String propery;
    private ChannelPoolStatusEnum (String key, String propery) {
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
	 * Expects the string form: "1" gives IN_USED, while "01", " 1" or null gives null, because
	 * String.equals does no parsing or trimming.
	 */
	public final static ChannelPoolStatusEnum getFromKey(String key) {
		ChannelPoolStatusEnum retn = null;
        
        for (ChannelPoolStatusEnum e : ChannelPoolStatusEnum.values()) {
            if (e.getKey().equals(key)) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}
}
