/*
 * Gives one test push message its own Serializable type; keep serialVersionUID fixed so earlier
 * serialized copies stay loadable.
 */
package com.ralsadex.project7.boss.program.message.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 测试推送消息（TestFileResult的一项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestPushMessage implements Serializable {

	private static final long serialVersionUID = 354180322151955505L;
}
