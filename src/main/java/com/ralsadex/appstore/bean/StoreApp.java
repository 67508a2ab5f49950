/*
 * Assembles one store app from its parts: index entries, base info, picture, video and accessory
 * info, related games and notices, plus creation and update times. It does not implement
 * Serializable itself and declares no serialVersionUID.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

public class StoreApp {

	/**
	 * 索引id
	 */
	private String id;

	/**
	 * A list of index entries that stays null until setAppIndex is called; the setter keeps the
	 * caller's list.
	 */
	private List<AppIndex> appIndex;

	/**
	 * 基础信息
	 */
	private AppBaseInfo baseInfo;

	/**
	 * 图片介绍信息
	 */
	private AppPicInfo picInfo;

	/**
	 * 视频介绍信息
	 */
	private AppVideoInfo videoInfo;

	/**
	 * 附件文件信息
	 */
	private AppAccessoryInfo accessoryInfo;

	/**
	 * relatedGameInfo and relatedNoticeInfo each wrap a list inside a CommonInfo subclass, so the
	 * app reaches those items through getGameItems and getNoticeItems.
	 */
	private RelatedGameInfo relatedGameInfo;

	private RelatedNoticeInfo relatedNoticeInfo;

	
	/**
	 * 元数据特有字段
	 */
	private String createTime;
	/**
	 * Both timestamps are plain strings kept as given, with no parsing or ordering check between
	 * them.
	 */
	private String updateTime;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<AppIndex> getAppIndex() {
		return appIndex;
	}

	public void setAppIndex(List<AppIndex> appIndex) {
		this.appIndex = appIndex;
	}

	public AppBaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(AppBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public AppPicInfo getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(AppPicInfo picInfo) {
		this.picInfo = picInfo;
	}

	public AppVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(AppVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public AppAccessoryInfo getAccessoryInfo() {
		return accessoryInfo;
	}

	public void setAccessoryInfo(AppAccessoryInfo accessoryInfo) {
		this.accessoryInfo = accessoryInfo;
	}

	public RelatedGameInfo getRelatedGameInfo() {
		return relatedGameInfo;
	}

	public void setRelatedGameInfo(RelatedGameInfo relatedGameInfo) {
		this.relatedGameInfo = relatedGameInfo;
	}

	public RelatedNoticeInfo getRelatedNoticeInfo() {
		return relatedNoticeInfo;
	}

	public void setRelatedNoticeInfo(RelatedNoticeInfo relatedNoticeInfo) {
		this.relatedNoticeInfo = relatedNoticeInfo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
