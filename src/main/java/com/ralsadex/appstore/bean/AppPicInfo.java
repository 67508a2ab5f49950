package com.ralsadex.appstore.bean;

import com.ralsadex.appstore.entity.CommonInfo;

import java.util.ArrayList;

import java.util.List;

/**
 * 详情页截图
 */
public class AppPicInfo extends CommonInfo {
    private ArrayList<String> urls;

    public ArrayList<String> getUrls() {
        return urls;
    }
}
