/*
 * Names a set-top box startup entry as a Serializable type; stored copies are checked against the
 * serialVersionUID kept below.
 */
package com.ralsadex.project7.boss.program.stbstart.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 机顶盒开机项（StbStartRequest的请求数据）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StbStart implements Serializable {

	private static final long serialVersionUID = -63059033817861233L;
}
