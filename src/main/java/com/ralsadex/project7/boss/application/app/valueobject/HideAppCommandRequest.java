/*
 * Request wrapping a HideAppCommand, which the constructor creates so the getter returns non-null
 * until the setter replaces it.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

/**
 * 隐藏应用命令Request
 */
public class HideAppCommandRequest extends BaseRequest implements Serializable{

	/**
	 * Same number as in AppCategoryRequest. Serialization checks it per class, so the two never
	 * clash.
	 */
	private static final long serialVersionUID = 8880072377331586401L;
		
	private HideAppCommand hideAppCommand;
	
	public HideAppCommandRequest(){
		this.hideAppCommand = new HideAppCommand();
	}

	public HideAppCommand getHideAppCommand() {
		return hideAppCommand;
	}

	public void setHideAppCommand(HideAppCommand hideAppCommand) {
		this.hideAppCommand = hideAppCommand;
	}

}
