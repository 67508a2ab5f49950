/*
 * Device binding states as int codes from -1 to 2, with descriptions and a lookup from code to
 * constant.
 */
package com.ralsadex.project7.boss.common.enums;

public enum DeviceBindStatusEnum {
	NO_LOGIN(-1,"设备未开机"),
	JUMP_FROM(0,"影视使用"),
	BIND_DEVICE(1,"绑定设备"),
	MULTIL_DEVICE(2,"多个设备");
	
	private int key;
    private String desc;
    private DeviceBindStatusEnum (int key, String desc) {
        this.key = key;
        this.desc = desc;
    }
    
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}


	/**
	 * Compares ints with ==: 1 gives BIND_DEVICE and -1 gives NO_LOGIN, while any code outside -1
	 * to 2, such as 3, gives null.
	 */
	public final static DeviceBindStatusEnum getFromKey(int key) {
		DeviceBindStatusEnum retn = null;
        
        for (DeviceBindStatusEnum e : DeviceBindStatusEnum.values()) {
            if (e.getKey() == key) {
                retn = e;
                break;
            }
        }
        
        return retn;
	}

}
