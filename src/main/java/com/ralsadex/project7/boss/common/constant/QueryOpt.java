/*
 * String names for query operators; the values of mutilAnd and mutilOr are "mutiAnd" and "mutiOr",
 * spelled differently from the field names.
 */
package com.ralsadex.project7.boss.common.constant;

public class QueryOpt {
	
	public static final String
	between="between",
	ge = "ge",
	le = "le",
	gt = "gt",
	lt = "lt",
	equal = "equal",
	in = "in",
	notIn = "notIn",
	notEqual="notEqual",
	noParseEqual="noParseEqual",
	noParseNeEqual="noParseNeEqual",
	like = "like",
	mutilAnd = "mutiAnd",
	mutilOr = "mutiOr";
}
