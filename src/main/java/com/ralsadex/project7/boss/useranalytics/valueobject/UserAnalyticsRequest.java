/*
 * Request wrapper that places one UserAnalytics record under the JSON key useranalytics, adding it
 * to the common BaseRequest fields.
 */
package com.ralsadex.project7.boss.useranalytics.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserAnalyticsRequest extends  BaseRequest implements Serializable {

	private static final long serialVersionUID = -6962672391183278805L;
	
	/**
	 * Starts as an empty record, so the getter is non-null unless a setter sets null.
	 */
	@JsonProperty("useranalytics")
	private UserAnalytics userAnalytics = new UserAnalytics();

	public UserAnalytics getUserAnalytics() {
		return userAnalytics;
	}

	public void setUserAnalytics(UserAnalytics userAnalytics) {
		this.userAnalytics = userAnalytics;
	}

	/**
	 * Prints only the analytics record, not the BaseRequest fields.
	 */
	@Override
	public String toString() {
		return "UserAnalyticsRequest [userAnalytics=" + userAnalytics + "]";
	}

}
