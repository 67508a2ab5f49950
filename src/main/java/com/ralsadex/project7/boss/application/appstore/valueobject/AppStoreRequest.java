/*
 * Request body that wraps one AppStore on top of the BaseRequest fields. The AppStore starts as an
 * empty instance, so getAppStore returns non-null unless setAppStore is given null.
 */
package com.ralsadex.project7.boss.application.appstore.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class AppStoreRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 4308633676449263352L;

    private AppStore appStore = new AppStore();

    /**
     * @return the appStore
     */
    public AppStore getAppStore() {
        return appStore;
    }

    /**
     * @param appStore
     *            the appStore to set
     */
    public void setAppStore(AppStore appStore) {
        this.appStore = appStore;
    }

    @Override
    public String toString() {
        return "AppStoreRequest [appStore=" + appStore + "]";
    }
}
