/*
 * Request carrying the client token plus the box and PC version strings, used to ask which
 * upgrades apply. The token lives in BaseRequest and is set through its setter.
 */
package com.ralsadex.project7.boss.upgrade.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

public class UGameUpgradeRequest extends BaseRequest {

	
	private static final long serialVersionUID = 6283110606958702303L;

	private String boxversion;
	
	private String pcversion;

	public String getBoxversion() {
		return boxversion;
	}

	public void setBoxversion(String boxversion) {
		this.boxversion = boxversion;
	}

	public String getPcversion() {
		return pcversion;
	}

	public void setPcversion(String pcversion) {
		this.pcversion = pcversion;
	}
	
	
	/**
	 * Requires all three values up front; token goes through the inherited setter, since the field
	 * itself belongs to BaseRequest.
	 */
	public UGameUpgradeRequest(String token,String boxversion, String pcversion) {
		super();
		this.setToken(token);
		this.boxversion = boxversion;
		this.pcversion = pcversion;
	}

	/**
	 * Leaves out the token inherited from BaseRequest.
	 */
	@Override
	public String toString() {
		return "UGameUpgradeRequest{" +
				", boxversion='" + boxversion + '\'' +
				", pcversion='" + pcversion + '\'' +
				'}';
	}
}
