/*
 * Read-only order detail: order number, type and status strings, creation time, payment price and
 * id, supplier contact fields, logistics name and number, the OrderCommodityBean items and a
 * nested Address for the receiver.
 */
package com.ralsadex.appstore.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private String orderNo;
    private String type;
    private String status;
    /**
     * A primitive long that reads as 0 when absent; this class does no time conversion.
     */
    private long createTime;
    /**
     * A boxed Double, so getPaymentPrice returns null when no price was set. Unboxing that into a
     * double without a check throws NullPointerException.
     */
    private Double paymentPrice;
    private String paymentId;
    private String supplierId;
    private String supplierPhone;
    private String supplierTime;
    private String logisticsName;
    private String logisticsNo;
    private List<OrderCommodityBean> items;
    /**
     * May be null when nothing was set. Address exposes name, address and phone as read-only
     * strings.
     */
    private Address address;

    public String getOrderNo() {
        return orderNo;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Double getPaymentPrice() {
        return paymentPrice;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public String getSupplierTime() {
        return supplierTime;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public List<OrderCommodityBean> getItems() {
        return items;
    }

    public Address getAddress() {
        return address;
    }

    /** 收货人 */
    public static class Address {
        private String name;
        private String address;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
