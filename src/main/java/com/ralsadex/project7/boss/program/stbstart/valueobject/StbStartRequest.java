/*
 * Request object that extends BaseRequest with a version string and a StbStart payload.
 */
package com.ralsadex.project7.boss.program.stbstart.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class StbStartRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 6437635445581961575L;

	private String version; 

    private StbStart stbStart;

    public StbStart getStbStart() {
		return stbStart;
	}

	public void setStbStart(StbStart stbStart) {
		this.stbStart = stbStart;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Creates the StbStart eagerly, so getStbStart returns a non-null object on a new instance and
	 * callers can fill its fields directly.
	 */
	public StbStartRequest() {
    	stbStart = new StbStart();
    }


}
