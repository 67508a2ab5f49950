/*
 * An empty serializable bean; it declares no fields, so instances carry no data.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 栏目详情-栏内容详情-折扣情况
 */
public class ApiProduceDiscountsInfo implements Serializable {
    private static final long serialVersionUID = -4160159837829568843L;
}
