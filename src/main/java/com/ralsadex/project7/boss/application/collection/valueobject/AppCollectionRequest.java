/*
 * Wraps one collection payload on top of BaseRequest; the payload starts as an empty
 * AppCollection, so getAppCollection returns non-null unless the setter was given null.
 */
package com.ralsadex.project7.boss.application.collection.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class AppCollectionRequest extends BaseRequest implements Serializable{
	private static final long serialVersionUID = 4559716207341121145L;


	private IAppCollection appCollection=new AppCollection();

	public IAppCollection getAppCollection() {
		return appCollection;
	}

	public void setAppCollection(IAppCollection appCollection) {
		this.appCollection = appCollection;
	}
}
