/*
 * Holds two URL strings for an activity, each stored in MongoDB under the lowercase key named in
 * its @Field annotation.
 */
package com.ralsadex.project7.boss.program.message.valueobject;

import org.springframework.data.mongodb.core.mapping.Field;

public class SimpleActivity {
	@Field("activityurl")
    private String activityUrl;

	@Field("qrcodeurl")
    private String qrcodeUrl;

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}
	
	

}
