/*
 * Pairs a user's current score, held as a float, with their integral history object, each with a
 * plain getter and setter.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 与接口UserScoreResponse对应的
 *
 */
public class UserScoreResponse implements Serializable {

	private static final long serialVersionUID = 8683488234065919967L;

	/**
	 * 当前积分
	 */
	private float score;

	/**
	 * 积分历史列表
	 */
	private UserIntegralInfos userIntegralInfos;

	public UserIntegralInfos getUserIntegralInfos() {
		return userIntegralInfos;
	}

	/**
	 * The parameter shares its name with the UserIntegralInfos type, but inside the method it
	 * refers to the argument being stored.
	 */
	public void setUserIntegralInfos(UserIntegralInfos UserIntegralInfos) {
		this.userIntegralInfos = UserIntegralInfos;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

}
