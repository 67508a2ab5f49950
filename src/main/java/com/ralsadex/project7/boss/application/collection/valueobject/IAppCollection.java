/*
 * Declares the getters and setters that AppCollection and AppStoreCollection share, plus
 * addUrlPrefix, so request handling and other shared code can work on either class alike. Fields
 * held by only one class, such as appStoreId, rootCategoryCode or status, are outside it and need
 * the concrete type.
 */
package com.ralsadex.project7.boss.application.collection.valueobject;

import com.ralsadex.project7.boss.application.app.valueobject.App;
import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.util.List;

public interface IAppCollection {
	int getOrder();

	String getTitle();
	String getTag();
	List<String> getSupportDevice();
	String getCp();
	String getDescription();
	String getTemplateId();
	List<App> getAppList();
	String getCreateTime();
	String getImg0();
	String getImg1();
	String getImg2();
	List<SimpleApp> getSimpleAppList();
	int getImg0FromX();
	int getImg0ToX();
	int getImg1FromX();
	int getImg1ToX();
	int getImg2FromX();
	int getImg2ToX();
	String getTemplateCode();
	String getId();
	String getSpec();
	
	void setOrder(int order);
	void setTitle(String title);
	void setTag(String tag);
	void setSupportDevice(List<String> supportDevice);
	void setCp(String cp);
	void setDescription(String description);
	void setTemplateId(String templateId);
	void setAppList(List<App> appList);
	void setCreateTime(String createTime);
	void setImg0(String img0);
	void setImg1(String img1);
	void setImg2(String img2);
	void setSimpleAppList(List<SimpleApp> simpleAppList);
	/**
	 * The only member that is not a plain accessor; both implementations shown rewrite img0 to
	 * img2 in place through the given IUrlUtil.
	 */
	void addUrlPrefix(IUrlUtil iUrlUtil);
	void setImg0FromX(int img0FromX);
	void setImg0ToX(int img0ToX);
	void setImg1FromX(int img0FromX);
	void setImg1ToX(int img0ToX);
	void setImg2FromX(int img0FromX);
	void setImg2ToX(int img0ToX);
	void setTemplateCode(String templateCode);
	void setId(String id);
	void setSpec(String spec);
}
