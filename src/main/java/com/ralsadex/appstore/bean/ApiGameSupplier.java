/*
 * Read-only supplier record holding a title, an address and a phone number, all strings with
 * getters only.
 */
package com.ralsadex.appstore.bean;

/**
 * 商品供应商
 */
public class ApiGameSupplier {
    private String title;
    private String address;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
