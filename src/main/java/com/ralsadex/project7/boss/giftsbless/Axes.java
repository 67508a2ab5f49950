/*
 * Serializable position and size of one element. All four fields are ints that default to 0 until
 * set, and no unit or origin is enforced here.
 */
package com.ralsadex.project7.boss.giftsbless;

import java.io.Serializable;

/**
 * 礼物元素（贺卡、视频）在画面上的位置和大小。
 */
public class Axes implements Serializable {

	private static final long serialVersionUID = -440412657325738822L;

	private int x;

	private int y;

	private int width;

	private int height;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
