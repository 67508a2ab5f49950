/*
 * Concrete generic JSON response with no members of its own; the Jackson annotation makes
 * deserialization skip unknown properties instead of failing on them.
 */
package com.ralsadex.project7.boss.common.json;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultJsonResponse<T> extends BaseJsonResponse<T> implements Serializable  {

	private static final long serialVersionUID = 5862483697124950176L;

}
