/*
 * Extends CommonInfo with a list of related game items, which stays null until setGameItems stores
 * the caller's list.
 */
package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

import java.util.List;

/**
 * 相关游戏信息
 */
public class RelatedGameInfo extends CommonInfo{

	private static final long serialVersionUID = 5934909246821395625L;
	
	private List<RelatedGameItem> gameItems;

	public List<RelatedGameItem> getGameItems() {
		return gameItems;
	}

	public void setGameItems(List<RelatedGameItem> gameItems) {
		this.gameItems = gameItems;
	}

	
	
}
