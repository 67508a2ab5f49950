package com.ralsadex.project7.boss.common.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**  
 * @ClassName: UrlPrefixUtil   
 * @Description: IUrlUtil的实现：给相对地址补上固定前缀（如图片服务器地址），
 * 空值和已带协议的完整地址（含"://"）原样返回
 */
public class UrlPrefixUtil implements IUrlUtil {

	private final String urlPrefix;

	public UrlPrefixUtil(String urlPrefix) {
		this.urlPrefix = StringUtils.removeEnd(urlPrefix, "/");
	}

	@Override
	public List<String> addUrlPrefix(List<String> uris) {
		if (uris == null) {
			return null;
		}
		List<String> result = new ArrayList<String>(uris.size());
		for (String uri : uris) {
			result.add(addUrlPrefix(uri));
		}
		return result;
	}

	@Override
	public String addUrlPrefix(String uri) {
		if (StringUtils.isBlank(uri) || uri.contains("://")) {
			return uri;
		}
		return urlPrefix + (uri.startsWith("/") ? uri : "/" + uri);
	}
}
