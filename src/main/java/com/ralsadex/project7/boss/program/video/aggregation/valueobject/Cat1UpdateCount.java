/*
 * Groups an update count and a publish date under a cat1 value. The class has no mapping
 * annotations, so both Jackson and Spring Data use the field names as keys.
 */
package com.ralsadex.project7.boss.program.video.aggregation.valueobject;

import java.io.Serializable;
import java.util.Date;

public class Cat1UpdateCount implements Serializable {

	private static final long serialVersionUID = 4240876746984930098L;

	private String cat1;
	
	private int updateCount;
	
	private Date publishDate;

	public String getCat1() {
		return cat1;
	}

	public void setCat1(String cat1) {
		this.cat1 = cat1;
	}

	public int getUpdateCount() {
		return updateCount;
	}
	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}
	public Date getPublishDate() {
		return publishDate;
	}
	/**
	 * Keeps the Date reference it is given, so later changes to that Date object show through
	 * here.
	 */
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	@Override
	public String toString() {
		return "Cat1UpdateCount [cat1=" + cat1 + ", updateCount=" + updateCount
				+ ", publishDate=" + publishDate + "]";
	}

}
