/*
 * Holds a list of SP objects as one bean property that callers read or replace whole.
 */
package com.ralsadex.project7.boss.cloudremote.stb.fiveitv.valueobject;

import java.util.List;

public class SPList {
	private List<SP> spList;

	public List<SP> getSpList() {
		return spList;
	}

	public void setSpList(List<SP> spList) {
		this.spList = spList;
	}
}
