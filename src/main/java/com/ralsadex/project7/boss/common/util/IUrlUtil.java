package com.ralsadex.project7.boss.common.util;

import java.util.List;

/**  
 * @ClassName: IUrlUtil   
 * @Description: http url处理类
 */
public interface IUrlUtil {
	/** 
	* @Title: addUrlPrefix 
	* @Description: 补全url前缀
	* @param uris
	* @return List<String>    返回类型 
	*/
	List<String> addUrlPrefix(List<String> uris);
	
	/** 
	* @Title: addUrlPrefix 
	* @Description: 补全url前缀
	* @param uri
	* @return String    返回类型 
	*/
	String addUrlPrefix(String uri);
}
