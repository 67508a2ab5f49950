/*
 * Serializable record of one option combination: id, stock count, price string and a map of
 * selected values. Id, inventory and price have setters, while the map can only be read.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 规格组合：库存、价格与各规格所选值（index_<规格>_<值序号>）
 */
public class ApiProductRuleRel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private int inventory;
    private String rulePrice;
    /**
     * getProMap returns the stored map itself, or null if it was never filled; nothing here copies
     * or validates its keys.
     */
    private Map<String, String> proMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getRulePrice() {
        return rulePrice;
    }

    public void setRulePrice(String rulePrice) {
        this.rulePrice = rulePrice;
    }

    public Map<String, String> getProMap() {
        return proMap;
    }
}
