// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): the trade a payment request is for.
package com.ralsadex.usercenter.sdk;

public class TradeInfo {
    String appPkgname;
    String outTradeNo;
    String orderTime;
    String productName;
    String productDesc;
    String timeExpire;
    int totalAmount;
    String notifyUrl;
    String merchantCode;

    public void setapp_pkgname(String v) {
        appPkgname = v;
    }

    public void setout_trade_no(String v) {
        outTradeNo = v;
    }

    public void setorder_time(String v) {
        orderTime = v;
    }

    public void setproduct_name(String v) {
        productName = v;
    }

    public void setproduct_desc(String v) {
        productDesc = v;
    }

    public void settime_expire(String v) {
        timeExpire = v;
    }

    public void settotal_amount(int v) {
        totalAmount = v;
    }

    public void setnotify_url(String v) {
        notifyUrl = v;
    }

    public void setmerchant_code(String v) {
        merchantCode = v;
    }
}
