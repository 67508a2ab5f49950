package com.ralsadex.project7.boss.cloudremote.stb.fiveitv.valueobject;

import java.io.Serializable;

/**
 * 服务提供商（SPList的一项）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class SP implements Serializable {

	private static final long serialVersionUID = -465127083361106127L;
}
