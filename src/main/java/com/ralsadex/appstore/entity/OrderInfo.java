/*
 * Serializable state of one order: the chosen rule relation, quantity, price strategy list, unit
 * and total prices, product id and title, the CreateOrderInfo result and an order number. It is
 * pure data with getters and setters. totalPrice is stored, not computed, so whoever sets it must
 * keep it consistent with unitPrice and number.
 */
package com.ralsadex.appstore.entity;

import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.bean.StrategyInfoApi;

import java.io.Serializable;
import java.util.List;

/**
 * 下单信息：所选规格组合、数量、价格策略与下单结果
 */
public class OrderInfo implements Serializable {
    /**
     * Serializing also requires the runtime ApiProductRuleRel, StrategyInfoApi and list objects to
     * be serializable, or writing the order throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private ApiProductRuleRel ruleRel;
    private int number;
    private List<StrategyInfoApi> strategyList;
    /**
     * Prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round before
     * displaying or comparing equality.
     */
    private double totalPrice;
    private double unitPrice;
    private String id;
    private String title;
    private CreateOrderInfo createOrderInfo;
    private String orderNo;

    public ApiProductRuleRel getRuleRel() {
        return ruleRel;
    }

    public void setRuleRel(ApiProductRuleRel ruleRel) {
        this.ruleRel = ruleRel;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<StrategyInfoApi> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(List<StrategyInfoApi> strategyList) {
        this.strategyList = strategyList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CreateOrderInfo getCreateOrderInfo() {
        return createOrderInfo;
    }

    public void setCreateOrderInfo(CreateOrderInfo createOrderInfo) {
        this.createOrderInfo = createOrderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
