/*
 * Request body for app management. It holds the mode flag, one App, lists of ids and package
 * names, raw zip bytes, a hierarchy object, a root category code, a CP code and a chiep value.
 * Annotated fields use the lowercase JSON keys given. The constructor creates an App and an
 * AppHierarchy so those two start non-null, while the lists, bytes and strings stay null until
 * set.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 应用必备信息管理Request
 */
public class AppRequest extends BaseRequest implements Serializable{

	private static final long serialVersionUID = 8880072377331586401L;
	
	/**
	 * Has no JsonProperty annotation, so under standard bean naming its JSON name comes from the
	 * isEngineeringMode/setEngineeringMode pair.
	 */
	private boolean isEngineeringMode;
	private App app;
	@JsonProperty(value="idlist")
	private List<String> idList;
	@JsonProperty(value="packagenamelist")
	private List<String> packageNameList;
	/**
	 * Not annotated, so its JSON name comes from its accessors. In JSON Jackson carries a byte
	 * array as a Base64 string.
	 */
	private byte[] zipFileData;
	//用于更换应用分层关系
	@JsonProperty(value="apphierarchy")
	private AppHierarchy appHierarchy;
	//应用分层接口需要的参数（一级分类标识）
	@JsonProperty(value="rootcategorycode")
	private String rootCategoryCode;
	//应用审核用的CPCODE
	@JsonProperty(value="cpcode")
	private String cpCode;
	//应用审核用的CHIEP
	@JsonProperty(value="chiep")
	private String chiep;
	
	public AppRequest(){
		this.app = new App();
		this.appHierarchy = new AppHierarchy();
	}

	public boolean isEngineeringMode() {
		return isEngineeringMode;
	}

	public void setEngineeringMode(boolean isEngineeringMode) {
		this.isEngineeringMode = isEngineeringMode;
	}

	public App getApp() {
		return app;
	}

	public void setApp(App app) {
		this.app = app;
	}

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public List<String> getPackageNameList() {
		return packageNameList;
	}

	public void setPackageNameList(List<String> packageNameList) {
		this.packageNameList = packageNameList;
	}

	public byte[] getZipFileData() {
		return zipFileData;
	}

	public void setZipFileData(byte[] zipFileData) {
		this.zipFileData = zipFileData;
	}

	public AppHierarchy getAppHierarchy() {
		return appHierarchy;
	}

	public void setAppHierarchy(AppHierarchy appHierarchy) {
		this.appHierarchy = appHierarchy;
	}

	public String getRootCategoryCode() {
		return rootCategoryCode;
	}

	public void setRootCategoryCode(String rootCategoryCode) {
		this.rootCategoryCode = rootCategoryCode;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public String getChiep() {
		return chiep;
	}

	public void setChiep(String chiep) {
		this.chiep = chiep;
	}
}
