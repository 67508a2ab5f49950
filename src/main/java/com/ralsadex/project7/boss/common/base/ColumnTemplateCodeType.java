/*
 * Names the templates of a recommended column. Each constant's template code is the same text as
 * its constant name, so getTemplateCode returns the same string as name() for all four values.
 */
package com.ralsadex.project7.boss.common.base;

/**
 * [业务描述]主推栏目模板类型
 *
 */
public enum ColumnTemplateCodeType {
	FIRST_WITH_QRCODE("FIRST_WITH_QRCODE"),
	FIRST_WITHOUT_QRCODE("FIRST_WITHOUT_QRCODE"),
	DYNAMIC_TEMPLATE_01("DYNAMIC_TEMPLATE_01"),
	DYNAMIC_TEMPLATE_WITH_HISTORY_COLLECTION_01("DYNAMIC_TEMPLATE_WITH_HISTORY_COLLECTION_01");
	private String templateCode;
	
	public String getTemplateCode() {
		return templateCode;
	}
	private ColumnTemplateCodeType(String templateCode){
		this.templateCode = templateCode;
	}
}
