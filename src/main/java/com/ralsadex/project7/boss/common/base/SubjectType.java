/*
 * Distinguishes an ordinary subject (code 0) from an album (code 1).
 */
package com.ralsadex.project7.boss.common.base;

public enum SubjectType {

	SUBJECT(0),//一般专题
	COLLECTION(1);//专辑
	
	private int code;

	public int getCode() {
		return code;
	}

	private SubjectType(int code){
		this.code = code;
	}
}
