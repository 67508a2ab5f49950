/*
 * Gives one item of a topic list result its own Serializable type; keep serialVersionUID fixed so
 * stored copies still deserialize.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 专题列表结果的一项（SubjectResult的"list"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectResultItem implements Serializable {

	private static final long serialVersionUID = 36624553087947320L;
}
