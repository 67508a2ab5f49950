/*
 * Upload slots for column posters, each with a key from pos_modify0 to pos_modify17 and a
 * description. There is no lookup by key here, so finding a constant from its key means scanning
 * values().
 */
package com.ralsadex.project7.boss.common.enums;

public enum ColumnFileUploadButton {

    /**
     * Declaration order does not follow the key numbers: pos_modify15 to pos_modify17 come before
     * pos_modify6, so values() order differs from key order.
     */
    VEDIOPOSTER("pos_modify0","影视固定位置海报"),
    VEDIOPOSTERTYPEROW("pos_modify1","影视移动位置横图"),
    VEDIOPOSTERTYPECOL("pos_modify2","影视移动位置竖图"),
    VEDIOSUBPOSTEB("pos_modify3","影视专题底海报"),
    VEDIOSUBPOSTEM("pos_modify4","影视专题中海报"),
    VEDIOSUBPOSTET("pos_modify5","影视专题顶海报"),
    VEDIOSUBPOSTEROWB("pos_modify15","影视专题横底海报"),
    VEDIOSUBPOSTEROWM("pos_modify16","影视专题横中海报"),
    VEDIOSUBPOSTEROWT("pos_modify17","影视专题横顶海报"),
    VEDIOSUBPOSTECOLB("pos_modify6","影视专题竖底海报"),
    VEDIOSUBPOSTECOLM("pos_modify7","影视专题竖中海报"),
    VEDIOSUBPOSTECOLT("pos_modify8","影视专题竖顶海报"),
    APPPOSTER("pos_modify9","应用固定位置海报"),
    APPPOSTERTYPEROW("pos_modify10","应用移动位置横图"),
    APPPOSTERTYPECOL("pos_modify11","应用移动位置竖图"),
    /**
     * APPPOSTER and APPPOSTERABSOLUTE share the same description text, so a description does not
     * identify a single constant.
     */
    APPPOSTERABSOLUTE("pos_modify12","应用固定位置海报"),
    APPPOSTERABSOLUTEROW("pos_modify13","应用固定位置横图"),
    APPPOSTERABSOLUTECOL("pos_modify14","应用固定位置竖图");
    
    private String key;
    private String descrip;
    private ColumnFileUploadButton(String key,String descrip){
    	this.key = key;
    	this.descrip = descrip;
    }
    
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getDescrip() {
		return descrip;
	}
	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}
    
}
