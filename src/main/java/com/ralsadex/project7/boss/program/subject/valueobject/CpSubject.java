/*
 * Gives a provider topic its own Serializable type; changing serialVersionUID breaks reading
 * instances serialized before the change.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * CP专题（MangoSubjectRequestAck的"data"项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CpSubject implements Serializable {

	private static final long serialVersionUID = 569749692972285341L;
}
