/*
 * Holds one app category for output: id, name, poster URL and creation time, plus its apps held
 * both as a page of SimpleApp entries and as a plain list. Jackson maps the camel-case fields to
 * the lowercase JSON keys named in the annotations, and the fields without one keep their own
 * names. The class only stores what its setters are given. addUrlPrefix is the one method that
 * changes data: it replaces posterUrl with the value the given IUrlUtil returns.
 */
package com.ralsadex.project7.boss.application.app.dto;

import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.common.base.MyPage;
import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 应用品类下数据实体
 */
public class AppCategoryDto implements Serializable{

	private static final long serialVersionUID = -32530628907491328L;
	private String id;
	private String name;
	@JsonProperty(value="posterurl")
	private String posterUrl;
	@JsonProperty(value="createtime")
	private Date createTime;
	/**
	 * The page and the plain list are independent fields. Setting one does not fill or clear the
	 * other.
	 */
	@JsonProperty(value="mypage")
	private MyPage<SimpleApp> myPage;
	@JsonProperty(value="simpleapplist")
	private List<SimpleApp> simpleAppList;
	
	public List<SimpleApp> getSimpleAppList() {
		return simpleAppList;
	}
	public void setSimpleAppList(List<SimpleApp> simpleAppList) {
		this.simpleAppList = simpleAppList;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public MyPage<SimpleApp> getMyPage() {
		return myPage;
	}
	public void setMyPage(MyPage<SimpleApp> myPage) {
		this.myPage = myPage;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	
	/**
	 * Reassigns posterUrl from the util's result, so the field holds the prefixed form from then
	 * on and getPosterUrl returns it.
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil){
		this.posterUrl = iUrlUtil.addUrlPrefix(this.posterUrl);
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	@Override
	public String toString() {
		// Prints both app collections through their own toString, so a large list makes a long
		// string.
		return "AppCategoryDto [id=" + id + ", name=" + name + ", posterUrl="
				+ posterUrl + ", createTime=" + createTime + ", myPage="
				+ myPage + ", simpleAppList=" + simpleAppList + "]";
	}
}
