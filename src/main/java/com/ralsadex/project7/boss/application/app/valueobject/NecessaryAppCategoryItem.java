/*
 * Holds one entry of a necessary-app category. Only subId is persisted, under the stored and JSON
 * key "subid". The name, status, supported devices and short recommendation are Spring Data
 * transient, so they are never written to MongoDB and must be set after the object is loaded.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

public class NecessaryAppCategoryItem implements Serializable {
    private static final long serialVersionUID = 7144003654753113923L;

    @JsonProperty("subid")
    @Field("subid")
    private String subId;
    /**
     * Transient fields are null on every object read from the database. Jackson still serializes
     * them under their default bean names, such as "supportDevice".
     */
    @Transient
    private String name;
    @Transient
    private String status;
    @Transient
    private List<String> supportDevice;
    @Transient
    private String shortRecommend;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getSupportDevice() {
        return supportDevice;
    }

    public void setSupportDevice(List<String> supportDevice) {
        this.supportDevice = supportDevice;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public void setShortRecommend(String shortRecommend) {
        this.shortRecommend = shortRecommend;
    }

    @Override
    public String toString() {
        // The text includes the transient fields too, so it shows whatever values were set after
        // loading.
        return "NecessaryAppCategoryItem [subId=" + subId + ", name=" + name
                + ", status=" + status + ", supportDevice=" + supportDevice
                + ", shortRecommend=" + shortRecommend + "]";
    }
}
