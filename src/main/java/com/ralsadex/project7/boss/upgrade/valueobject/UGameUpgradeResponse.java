/*
 * Pairs a box upgrade item with a PC upgrade item. Both start as default items, so getters return
 * a non-null item unless a setter is given null.
 */
package com.ralsadex.project7.boss.upgrade.valueobject;

import java.io.Serializable;

public class UGameUpgradeResponse implements Serializable {
	private static final long serialVersionUID = -1686377939751767979L;
	
	/**
	 * box
	 */
	private UGameUpgradeItem box = new UGameUpgradeItem();
	/**
	 * pc
	 */
	private UGameUpgradeItem pc = new UGameUpgradeItem();
	
	public UGameUpgradeItem getBox() {
		return box;
	}

	public void setBox(UGameUpgradeItem box) {
		this.box = box;
	}

	public UGameUpgradeItem getPc() {
		return pc;
	}

	public void setPc(UGameUpgradeItem pc) {
		this.pc = pc;
	}
	@Override
	public String toString() {
		return "UGameUpgradeResponse{" + "box=" + "" + box + ", pc=" + pc +'}';
	}

}
