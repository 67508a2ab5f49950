/*
 * Lists content providers, each with a type string from getType that may differ from its constant
 * name.
 */
package com.ralsadex.project7.boss.common.base;

/**
 * [业务描述]CP类型
 *
 */
public enum CpType {
	TCL("TCL"),
	MANGO("mongotv"),
	HUAN("欢网");
	String type;

	public String getType() {
		return type;
	}

	private CpType(String type){
		this.type = type;
	}
}
