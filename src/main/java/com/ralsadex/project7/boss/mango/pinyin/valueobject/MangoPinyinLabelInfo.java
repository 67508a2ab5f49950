package com.ralsadex.project7.boss.mango.pinyin.valueobject;

import java.io.Serializable;

/**
 * 芒果拼音搜索的导演/演员标签。
 * 没有调用方读取其成员，故不声明字段。
 */
public class MangoPinyinLabelInfo implements Serializable {

	private static final long serialVersionUID = -660698462715114485L;
}
