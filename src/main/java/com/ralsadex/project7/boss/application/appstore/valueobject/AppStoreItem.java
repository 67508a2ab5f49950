/*
 * Wraps one AppStoreCollection for both JSON and MongoDB mapping. It passes URL-prefix completion
 * down to that collection.
 */
package com.ralsadex.project7.boss.application.appstore.valueobject;

import com.ralsadex.project7.boss.application.collection.valueobject.AppStoreCollection;
import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 应用商店（AppStore的"list"）中的一项，承载一个应用商店专题。
 */
public class AppStoreItem implements Serializable {

	private static final long serialVersionUID = 2286745146613398112L;

	/**
	 * Both annotations map the field to the key "collection", so JSON and Mongo documents use the
	 * same name even though the Java field name differs.
	 */
	@JsonProperty("collection")
	@Field("collection")
	private AppStoreCollection appStoreCollection;

	public AppStoreCollection getAppStoreCollection() {
		return appStoreCollection;
	}

	public void setAppStoreCollection(AppStoreCollection appStoreCollection) {
		this.appStoreCollection = appStoreCollection;
	}

	/**
	 * 补全专题图片的url前缀；没有专题时不做处理。
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil) {
		if (appStoreCollection != null) {
			appStoreCollection.addUrlPrefix(iUrlUtil);
		}
	}

	@Override
	public String toString() {
		return "AppStoreItem [appStoreCollection=" + appStoreCollection + "]";
	}
}
