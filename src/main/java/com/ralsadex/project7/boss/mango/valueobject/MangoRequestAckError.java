package com.ralsadex.project7.boss.mango.valueobject;

import java.io.Serializable;

/**
 * 芒果接口应答的错误描述（"error"）。
 * 没有调用方读取其成员，故不声明字段。
 */
public class MangoRequestAckError implements Serializable {

	private static final long serialVersionUID = -824750127313116144L;
}
