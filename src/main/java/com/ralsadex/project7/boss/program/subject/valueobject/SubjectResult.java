/*
 * Result page of subjects: an update time, a total page count and a list of SubjectResultItem,
 * written to JSON as updatedtime, totalpage and list.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class SubjectResult implements Serializable{
    private static final long serialVersionUID = 8058404469152534892L;
    
	private String updatedTime;
    
	private int totalPage;
 
    private List<SubjectResultItem> subList;

    @JsonProperty("updatedtime")
	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

    @JsonProperty("totalpage")
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@JsonProperty("list")
	public List<SubjectResultItem> getSubList() {
		return subList;
	}

	public void setSubList(List<SubjectResultItem> subList) {
		this.subList = subList;
	}

	/**
	 * Starts with the updatedtime and totalpage lines, then adds one line per item. A null subList
	 * yields only those two lines, and the string grows by repeated concatenation.
	 */
	@Override
	public String toString() {
		String result = "updatedtime: " + updatedTime + "\n" + 
				"totalpage : " + totalPage + "\n" ;
		if (subList != null)
		for (SubjectResultItem item : subList)
		{
			result += item.toString()	+ "\n";
		}
		return result;
	}
    
}
