package com.ralsadex.appstore.utils;

import java.util.List;

/**
 * Description : 拼接URL的String字符串的工具类接口
 */

public interface IUrlUtil {
    /*给Url拼上url的头*/
    String addUrlPrefix(String url);
    /*给列表中的每个url拼上url的头*/
    List<String> addUrlPrefix(List<String> list);
}
