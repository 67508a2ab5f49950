/*
 * Wraps a list of TV column items with a last-update time as a long. Items are appended one at a
 * time through addTvColumnItem or swapped in as a whole list through the setter.
 */
package com.ralsadex.project7.boss.program.column.tv.valueobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TvColumn implements Serializable{

	private static final long serialVersionUID = -419725679526550055L;
	private long lastUpdateTime;
	/**
	 * Starts as an empty list, so addTvColumnItem works on a new instance; if the setter is given
	 * null, the next add throws NullPointerException.
	 */
	private List<TvColumnItem> tvColumnItemList = new ArrayList<TvColumnItem>();
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public List<TvColumnItem> getTvColumnItemList() {
		return tvColumnItemList;
	}
	public void setTvColumnItemList(List<TvColumnItem> tvColumnItemList) {
		this.tvColumnItemList = tvColumnItemList;
	}
	public void addTvColumnItem(TvColumnItem tvColumnItem) {
		tvColumnItemList.add(tvColumnItem);
	}
}
