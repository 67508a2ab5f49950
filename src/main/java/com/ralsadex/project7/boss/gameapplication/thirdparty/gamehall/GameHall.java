/*
 * Wraps third-party game hall data as either a list of TencentGameHall entries or a single entry,
 * written under the tencentgamehalllist and tencentgamehall JSON names.
 */
package com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall;

import com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent.TencentGameHall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 第三方游戏大厅
 *
 */
public class GameHall implements Serializable {
	
	private static final long serialVersionUID = -6006197980388043637L;


	/**
	 * The list starts empty, so its getter returns a non-null list until a setter replaces it,
	 * while the single entry stays null until it is set.
	 */
	@JsonProperty("tencentgamehalllist")
	private List<TencentGameHall> tencentGameHallList = new ArrayList<TencentGameHall>();
	
	@JsonProperty("tencentgamehall")
	private TencentGameHall tencentGameHall;
	

	public List<TencentGameHall> getTencentGameHallList() {
		return tencentGameHallList;
	}

	public void setTencentGameHallList(List<TencentGameHall> tencentGameHallList) {
		this.tencentGameHallList = tencentGameHallList;
	}

	public TencentGameHall getTencentGameHall() {
		return tencentGameHall;
	}

	public void setTencentGameHall(TencentGameHall tencentGameHall) {
		this.tencentGameHall = tencentGameHall;
	}
	

}
