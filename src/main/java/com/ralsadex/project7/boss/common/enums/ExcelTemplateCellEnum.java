/*
 * Maps spreadsheet template column numbers to the Chinese header each column holds. Only columns
 * 1, 4, 5 and 6 are listed, and getFromKey resolves a column number to its constant.
 */
package com.ralsadex.project7.boss.common.enums;

public enum ExcelTemplateCellEnum {

	COL1(1, "追踪号"), COL4(4, "数量"), COL5(5, "序列号贴纸序列号"), COL6(6, "MAC贴纸序列号");

	/**
	 * 单元格序号
	 */
	private Integer key;

	/**
	 * 单元格属性信息
	 */
	private String propery;

	private ExcelTemplateCellEnum(Integer key, String propery) {
		this.key = key;
		this.propery = propery;
	}

	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public String getPropery() {
		return propery;
	}

	public void setPropery(String propery) {
		this.propery = propery;
	}

	/**
	 * Unboxes the stored Integer to compare it with the int argument, so 4 yields COL4 while 2 or
	 * 3 yields null.
	 */
	public static final ExcelTemplateCellEnum getFromKey(int key) {
		for (ExcelTemplateCellEnum etce : values()) {
			if (etce.getKey() == key)
				return etce;
		}
		return null;
	}

}
