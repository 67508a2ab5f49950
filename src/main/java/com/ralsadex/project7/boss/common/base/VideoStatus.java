/*
 * Lists video review and shelf states, each with an integer status and a display name. getFromKey
 * maps a status back to its constant, and getList exposes every state as a key/value map.
 */
package com.ralsadex.project7.boss.common.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * [业务描述]视频状态
 */
public enum VideoStatus {

	UNAUDIT(0,"未审核"), //未审核
	AUDITED(1,"已审核"),//已审核
	ONSHELF(2,"已上架"),//已上架
	OFFSHELF(3,"已下架"),//已下架
	DELETED(4,"已删除");//已删除

	private int status;

	private String statusName;

	private VideoStatus(int status) {
		this.status = status;
	}

	private VideoStatus(int status, String statusName) {
		this.status = status;
		this.statusName = statusName;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Scans the constants in declaration order and returns null for a status outside 0 to 4.
	 */
	public static final VideoStatus getFromKey(int status){
		VideoStatus[] arr = VideoStatus.values();
		int len = arr.length;
		for(int i=0;i<len;++i){
			VideoStatus item = arr[i];
			if(item.getStatus() == status)return item;
		}
		return null;
	}
	
	public static List<Map> getList(){
		List<Map> lstStatus = new ArrayList<Map>();
		for(VideoStatus v:VideoStatus.values()){
			// Raw map: "key" holds the status as an Integer and "value" holds the name, one map
			// per constant in order from UNAUDIT to DELETED.
			Map map = new HashMap();
			map.put("key", v.getStatus());
			map.put("value", v.getStatusName());
			lstStatus.add(map);
		}
		return lstStatus;
	}
}
