/*
 * Stateless type. ignoreUnknown lets Jackson read any incoming provider object into it, and a
 * fixed serialVersionUID covers Java serialization.
 */
package com.ralsadex.project7.boss.cloudremote.stb.fiveitv.valueobject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 服务提供商（SPList的一项）。
 * 没有调用方读取其成员，故不声明字段；json中的内容读入时略过，写出为{}。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SP implements Serializable {

	private static final long serialVersionUID = -465127083361106127L;
}
