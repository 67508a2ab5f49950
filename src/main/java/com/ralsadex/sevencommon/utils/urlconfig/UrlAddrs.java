package com.ralsadex.sevencommon.utils.urlconfig;

/**
 * This is url setting class.
 * 
 */
public abstract class UrlAddrs {

	public abstract void initUrls();
}
