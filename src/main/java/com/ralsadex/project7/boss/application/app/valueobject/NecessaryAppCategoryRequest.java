/*
 * Request body that carries a category type and a category together, on top of the fields
 * inherited from BaseRequest.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class NecessaryAppCategoryRequest extends BaseRequest implements
        Serializable {
    private static final long serialVersionUID = -1085590768206141090L;

    /**
     * Both fields start as fresh empty objects, so the getters return non-null values unless a
     * setter is given null. Callers can fill nested fields without creating the holder first.
     */
    private NecessaryAppCategoryType necessaryAppCategoryType = new NecessaryAppCategoryType();

    private NecessaryAppCategory necessaryAppCategory = new NecessaryAppCategory();

    public NecessaryAppCategoryType getNecessaryAppCategoryType() {
        return this.necessaryAppCategoryType;
    }

    public void setNecessaryAppCategoryType(NecessaryAppCategoryType necessaryAppCategoryType) {
        this.necessaryAppCategoryType = necessaryAppCategoryType;
    }

    public NecessaryAppCategory getNecessaryAppCategory() {
        return this.necessaryAppCategory;
    }

    public void setNecessaryAppCategory(NecessaryAppCategory necessaryAppCategory) {
        this.necessaryAppCategory = necessaryAppCategory;
    }

}
