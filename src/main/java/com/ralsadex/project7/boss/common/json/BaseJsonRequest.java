/*
 * Serializable request type for JSON calls, adding nothing to BaseRequest beyond its own fixed
 * serialVersionUID.
 */
package com.ralsadex.project7.boss.common.json;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class BaseJsonRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -9070378414423543778L;

}
