/*
 * Extends CommonInfo with two string lists, postUrls and postShots, and a description; the
 * accessors store and return the caller's own references.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

import java.util.List;

public class AppAccessoryInfo extends CommonInfo {
	private static final long serialVersionUID = -1974091926645132189L;
	private List<String> postUrls;
	private List<String> postShots;
	private String description;

	public List<String> getPostUrls() {
		return postUrls;
	}

	public void setPostUrls(List<String> postUrls) {
		this.postUrls = postUrls;
	}

	public List<String> getPostShots() {
		return postShots;
	}

	public void setPostShots(List<String> postShots) {
		this.postShots = postShots;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
