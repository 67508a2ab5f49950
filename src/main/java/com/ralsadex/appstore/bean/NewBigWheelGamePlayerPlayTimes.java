/*
 * Records one user's play count for one wheel game, linked by gamecenteruserinfoid and
 * bigwheelgameid, along with task results, a wheel name and task names. Every field is plain data
 * read and written through getters and setters with no checks.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 转盘游戏玩家游戏次数
 */
public class NewBigWheelGamePlayerPlayTimes implements Serializable {
	private static final long serialVersionUID = -3469702501032033068L;
	private String id;

	private String gamecenteruserinfoid;

	private String bigwheelgameid;

	/**
	 * An int, so an unset count reads 0; the setter accepts any value, including negatives.
	 */
	private int playtimes;
	
	/**
	 * Stays null until set; this class gives the date no meaning of its own.
	 */
	private Date deletedat;	
	/**
	 * Both lists start null, not empty, so callers must check for null before iterating.
	 */
	private List<BigWheelGameTaskPalyedResult> bigwheelgametaskpalyedresultlist;
	
	private String bigWheelGameName;
	 private List<String> taskName;
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGamecenteruserinfoid() {
		return gamecenteruserinfoid;
	}
	public void setGamecenteruserinfoid(String gamecenteruserinfoid) {
		this.gamecenteruserinfoid = gamecenteruserinfoid;
	}
	public String getBigwheelgameid() {
		return bigwheelgameid;
	}
	public void setBigwheelgameid(String bigwheelgameid) {
		this.bigwheelgameid = bigwheelgameid;
	}

	public int getPlaytimes() {
		return playtimes;
	}
	public void setPlaytimes(int playtimes) {
		this.playtimes = playtimes;
	}
	
	
	public Date getDeletedat() {
		return deletedat;
	}
	public void setDeletedat(Date deletedat) {
		this.deletedat = deletedat;
	}
	public List<BigWheelGameTaskPalyedResult> getBigwheelgametaskpalyedresultlist() {
		return bigwheelgametaskpalyedresultlist;
	}
	public void setBigwheelgametaskpalyedresultlist(
			List<BigWheelGameTaskPalyedResult> bigwheelgametaskpalyedresultlist) {
		this.bigwheelgametaskpalyedresultlist = bigwheelgametaskpalyedresultlist;
	}
	public String getBigWheelGameName() {
		return bigWheelGameName;
	}
	public void setBigWheelGameName(String bigWheelGameName) {
		this.bigWheelGameName = bigWheelGameName;
	}
	public List<String> getTaskName() {
		return taskName;
	}
	public void setTaskName(List<String> taskName) {
		this.taskName = taskName;
	}
	
}
