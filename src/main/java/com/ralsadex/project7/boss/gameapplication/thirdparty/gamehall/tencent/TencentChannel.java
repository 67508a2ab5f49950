/*
 * Serializable pairing of a channel code with the list of chip names it applies to. The list is
 * stored and returned as given, without copying.
 */
package com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent;

import java.io.Serializable;
import java.util.List;

/**
 * 腾讯频道：频道号code及其适用的芯片列表。
 */
public class TencentChannel implements Serializable {

	private static final long serialVersionUID = -800870680535030484L;

	private String code;

	private List<String> chiepList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getChiepList() {
		return chiepList;
	}

	public void setChiepList(List<String> chiepList) {
		this.chiepList = chiepList;
	}
}
