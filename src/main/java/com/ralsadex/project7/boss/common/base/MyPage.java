/*
 * Generic page wrapper holding only the page's item list. No totals or page numbers are kept.
 */
package com.ralsadex.project7.boss.common.base;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果，content为本页数据。
 */
public class MyPage<T> implements Serializable {

	private static final long serialVersionUID = -256164565928667057L;

	private List<T> content;

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}
}
