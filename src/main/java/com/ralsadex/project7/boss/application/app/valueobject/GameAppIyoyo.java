/*
 * Maps one game app to the MongoDB collection gameappiyoyo and extends SimpleApp with category,
 * install count, screenshots, status, ranking and text fields. @Field names the stored key and
 * @JsonProperty names the JSON key. Fields marked with Spring Data's @Transient are not stored,
 * and the ones also marked @JsonIgnore are left out of JSON as well, so they exist only in memory
 * as string helpers. convertToSimpleApp copies the inherited fields into a plain SimpleApp.
 * addUrlPrefix extends the parent's URL rewrite to the screenshot list.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 游戏应用数据结构<b>适用于表gameappiyoyo</b>
 */
@Document(collection="gameappiyoyo")
public class GameAppIyoyo extends SimpleApp implements Serializable{

	private static final long serialVersionUID = 506178853224005171L;
	
	/**
	 * An Integer, unlike the String status constants below.
	 */
	public static final Integer STATUS_UNRECOMMEND = 0; //未推荐
	public static final String SCREEN_TYPE_VERTICALITY = "VERTICALITY"; //应用屏幕类型为竖屏
	public static final String SCREEN_TYPE_ACROSS = "ACROSS"; //应用屏幕类型为横屏
	public static final String STATUS_NOCHECKED = "nochecked"; //未审核
	public static final String STATUS_ONSHELF = "onshelf"; //上架中
	public static final String STATUS_OFFLINE = "offline"; //下架中
	public static final String STATUS_EDITED = "edited"; //已编辑
	public static final String STATUS_BATCH_UPLOAD = "batch_upload"; //批量上传
	
	@JsonProperty(value="categoryid")
	@Field(value="categoryid")
	private String categoryId;
	/**
	 * Starts at 0L, so a new instance is stored with 0 instead of null.
	 */
	@Field(value="installedqty")  // 安装量
	@JsonProperty(value="installedqty")
	private Long installedQty = 0L;
	@JsonProperty(value="categoryname")
	@Transient
	private String categoryName;
	@JsonProperty(value="screenshotlist")
	@Field(value="screenshotlist")
	private List<String> screenshotList;
	/**
	 * Several fields, including summary, md5, discuss, status, rank and description, have only a
	 * stored name. Their JSON names come from their getters.
	 */
	@Field(value="summary")
	private String summary;
	@Field(value="md5")
	private String md5;
	@JsonProperty(value="updatecontent")
	@Field(value="updatecontent")
	private String updateContent;
	@Field(value="discuss")
	private String discuss;
	@Field(value="status")
	private String status;
	@JsonProperty(value="updatetime")
	@Field(value="updatetime")
	private String updateTime;
	@JsonProperty(value="createtime")
	@Field(value="createtime")
	private String createTime;
	
	/**
	 * An int, so it defaults to 0 when the document has no value.
	 */
	@JsonProperty(value="ishidden")
	@Field(value="ishidden")
	private int isHidden;
	@JsonProperty(value="ispreinstalled")
	@Field(value="ispreinstalled")
	private boolean isPreinstalled;
	@Field(value="channelnumber")
	@JsonProperty(value="channelnumber")
	private Integer channelNumber;
	@Field(value="operatetype")
	@JsonProperty(value="operatetype")
	private List<String> operateType;
	/**
	 * An Integer, so it stays null when absent, whereas isHidden reads 0.
	 */
	@JsonProperty(value="rstatus")
	@Field(value="rstatus")
	private Integer rstatus;
	
	/**
	 * Neither stored nor sent as JSON. It holds the count as text next to the numeric
	 * installedQty.
	 */
	@JsonIgnore
	@Transient
	private String installedQtyStr;  //安装数量（前台不显示）
	
	/**
	 * Defaults to 0, so an app without a rank set is stored with rank 0.
	 */
	@Field(value="rank")
	private Integer rank = 0; // 应用推荐值
	
	@Field(value="description")
	private String description;
	
	@Field(value="newfeatures")
	@JsonProperty(value="newfeatures")
	private String newFeatures;
	
	/**
	 * A text form of the screenshots that lives only in memory. The stored and serialized list is
	 * screenshotList.
	 */
	@JsonIgnore
	@Transient
	private String appScreenShotPics; // 应用截图(多张)
	/**
	 * Only in memory, beside the operateType list that is stored.
	 */
	@JsonIgnore
	@Transient
	private String operateTypes;
	
	@JsonProperty(value="screentype")
	@Field(value="screentype")
	private String screenType; // 屏幕类型(横屏竖屏)
	/**
	 * A text form of rank that is neither stored nor serialized.
	 */
	@JsonIgnore
	@Transient
	private String rankStr;
	
	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public List<String> getOperateType() {
		return operateType;
	}
	
	public void setOperateType(List<String> operateType) {
		this.operateType = operateType;
	}
	
	public Integer getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Long getInstalledQty() {
		return installedQty;
	}

	public void setInstalledQty(Long installedQty) {
		this.installedQty = installedQty;
	}

	public List<String> getScreenshotList() {
		return screenshotList;
	}

	public void setScreenshotList(List<String> screenshotList) {
		this.screenshotList = screenshotList;
	}
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getDiscuss() {
		return discuss;
	}

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(int isHidden) {
		this.isHidden = isHidden;
	}

	public boolean getIsPreinstalled() {
		return isPreinstalled;
	}

	public void setIsPreinstalled(boolean isPreinstalled) {
		this.isPreinstalled = isPreinstalled;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNewFeatures() {
		return newFeatures;
	}

	public void setNewFeatures(String newFeatures) {
		this.newFeatures = newFeatures;
	}

	public String getAppScreenShotPics() {
		return appScreenShotPics;
	}

	public void setAppScreenShotPics(String appScreenShotPics) {
		this.appScreenShotPics = appScreenShotPics;
	}

	public String getOperateTypes() {
		return operateTypes;
	}

	public void setOperateTypes(String operateTypes) {
		this.operateTypes = operateTypes;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getRankStr() {
		return rankStr;
	}

	public void setRankStr(String rankStr) {
		this.rankStr = rankStr;
	}
	
	public String getInstalledQtyStr() {
		return installedQtyStr;
	}

	public void setInstalledQtyStr(String installedQtyStr) {
		this.installedQtyStr = installedQtyStr;
	}

	public Integer getRstatus() {
		return rstatus;
	}

	public void setRstatus(Integer rstatus) {
		this.rstatus = rstatus;
	}

	/**
	 * 将此对象中的字段转换为SimpleApp
	 * @return SimpleApp
	 */
	public SimpleApp convertToSimpleApp(){
		SimpleApp simpleApp = new SimpleApp();
		
		simpleApp.setTitle(this.getTitle());
		simpleApp.setId(this.getId());
		simpleApp.setIsNew(this.getIsNew());
		simpleApp.setPackageName(this.getPackageName());
		simpleApp.setPosterUrl(this.getPosterUrl());
		simpleApp.setVersion(this.getVersion());
		simpleApp.setAppUrl(this.getAppUrl());
		simpleApp.setIconUrl(this.getIconUrl());
		simpleApp.setBlockUrl(this.getBlockUrl());
		simpleApp.setLargeIconUrl(this.getLargeIconUrl());
		simpleApp.setSize(this.getSize());
		simpleApp.setVersionName(this.getVersionName());
		simpleApp.setShortRecommend(this.getShortRecommend());
		simpleApp.setAppHierarchyId(this.getAppHierarchyId());
		simpleApp.setAppHierarchyName(this.getAppHierarchyName());
		simpleApp.setCpCode(this.getCpCode());
		simpleApp.setSimplePosition(this.getSimplePosition());
		
		return simpleApp;
	}
	@Override
	public void addUrlPrefix(IUrlUtil iUrlUtil){
		super.addUrlPrefix(iUrlUtil);
		screenshotList = iUrlUtil.addUrlPrefix(screenshotList);
	}
	@Override
	public String toString() {
		// Prints only the fields declared in this class. Inherited ones such as id, title and
		// packageName do not appear.
		return "GameAppIyoyo [description=" + description + ", rank=" + rank
				+ ", categoryId=" + categoryId + ", installedQty="
				+ installedQty + ", screenshotList=" + screenshotList
				+ ", summary=" + summary + ", md5=" + md5 + ", updateContent="
				+ updateContent + ", categoryName=" + categoryName
				+ ", discuss=" + discuss + ", status=" + status
				+ ", updateTime=" + updateTime + ", createTime=" + createTime
				+ ", isHidden=" + isHidden + ", isPreinstalled="
				+ isPreinstalled + ", channelNumber=" + channelNumber
				+ ", newFeatures=" + newFeatures + ", operateType="
				+ operateType + ", screenType=" + screenType + ", rstatus="
				+ rstatus + ", appScreenShotPics=" + appScreenShotPics
				+ ", operateTypes=" + operateTypes + ", rankStr=" + rankStr
				+ ", installedQtyStr=" + installedQtyStr + "]";
	}
}
