/*
 * Pairs a winner's name with an award name; the two-argument constructor fills both, and the
 * no-argument one leaves both null for later setters.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 中奖结果
 */
public class DummyWinningResult implements Serializable {

	private static final long serialVersionUID = 2256892606384070103L;

	public DummyWinningResult() {
		
	}

	/**
	 * Arguments arrive in winner-then-award order and are stored in the lowercase fields
	 * winnername and awardname.
	 */
	public DummyWinningResult(String winnerName,
			String awardName) {
		super();
		this.winnername = winnerName;
		this.awardname = awardName;
	}

	/**
	 * 中奖人名字
	 */
	private String winnername;

	/**
	 * 奖品名字 
	 */
	private String awardname;

	public String getWinnername() {
		return winnername;
	}

	public void setWinnername(String winnername) {
		this.winnername = winnername;
	}

	public String getAwardname() {
		return awardname;
	}

	public void setAwardname(String awardname) {
		this.awardname = awardname;
	}
}
