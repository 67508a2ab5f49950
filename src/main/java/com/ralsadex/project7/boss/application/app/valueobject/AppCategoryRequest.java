/*
 * Request holding an engineering-mode flag and the AppCategory to act on. The constructor creates
 * an empty AppCategory, so getAppCategory returns a non-null object until the setter replaces it.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

/**
 * App管理类目Request
 */
public class AppCategoryRequest extends BaseRequest implements Serializable{

	private static final long serialVersionUID = 8880072377331586401L;
		
	/**
	 * A primitive boolean, so it reads false (user mode) when never set.
	 */
	private boolean isEngineeringMode; // 是否是工程模式：true 代表是工程模式，false代表是用户模式
	private AppCategory appCategory;
	
	public AppCategoryRequest(){
		this.appCategory = new AppCategory();
	}

	public boolean isEngineeringMode() {
		return isEngineeringMode;
	}

	public void setEngineeringMode(boolean isEngineeringMode) {
		this.isEngineeringMode = isEngineeringMode;
	}

	public AppCategory getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(AppCategory appCategory) {
		this.appCategory = appCategory;
	}
	
	
}
