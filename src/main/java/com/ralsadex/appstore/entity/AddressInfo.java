/*
 * Read-only holder for one shipping address: recipient, phone, region levels, street detail,
 * postcode and the defaut flag. It has only getters and no setters or value constructor, so
 * nothing in this class assigns the fields.
 */
package com.ralsadex.appstore.entity;

/**
 * 收货地址（defaut 为 1 表示默认地址）
 */
public class AddressInfo {
    private String receiver;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String zip;
    private int defaut;

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getZip() {
        return zip;
    }

    public int getDefaut() {
        return defaut;
    }
}
