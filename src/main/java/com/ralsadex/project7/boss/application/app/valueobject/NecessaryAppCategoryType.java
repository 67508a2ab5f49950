/*
 * Maps a document of the "necessaryappcategorytype" collection: a named category type for one root
 * category code and a list of supported devices, with its categories embedded as a list. Persisted
 * fields are stored under lowercase keys that match their JSON names. supportDeviceNames is
 * transient, so it only exists in memory and in JSON.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "necessaryappcategorytype")
@CompoundIndexes({
        // The unique index spans rootcategorycode and the supportdevice array. Because MongoDB
        // indexes each array element, two documents with the same root code may not share any
        // single device value, and such a write is rejected once the index exists.
        @CompoundIndex(name = "rootcategorycode_supportDevice_indx", def = "{'rootcategorycode': 1, 'supportdevice': 1}", unique = true) })
public class NecessaryAppCategoryType implements Serializable {
    private static final long serialVersionUID = 5125753209098531762L;

    // Spring Data identifier, mapped to the MongoDB _id field.
    @Id
    private String id;

    @Field("name")
    private String name;

    @Field("rootcategorycode")
    @JsonProperty("rootcategorycode")
    private String rootCategoryCode;

    @Field("supportdevice")
    @JsonProperty("supportdevice")
    private List<String> supportDevice;

    // Not stored, so it is null after loading until it is set; it is sent in JSON as
    // supportdevicenames.
    @Transient
    @JsonProperty("supportdevicenames")
    private List<String> supportDeviceNames;

    @Field("necessaryappcategorylist")
    @JsonProperty("necessaryappcategorylist")
    private List<NecessaryAppCategory> necessaryAppCategoryList;

    // Has no @Field or @JsonProperty annotation, so it is stored and serialized under its own name
    // "status".
    private String status;

    @Field("createtime")
    @JsonProperty("createtime")
    private Date createTime;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<String> getSupportDevice() {
        return this.supportDevice;
    }

    public void setSupportDevice(List<String> supportDevice) {
        this.supportDevice = supportDevice;
    }

    public List<String> getSupportDeviceNames() {
        return supportDeviceNames;
    }

    public void setSupportDeviceNames(List<String> supportDeviceNames) {
        this.supportDeviceNames = supportDeviceNames;
    }

    public List<NecessaryAppCategory> getNecessaryAppCategoryList() {
        return this.necessaryAppCategoryList;
    }

    public void setNecessaryAppCategoryList(List<NecessaryAppCategory> necessaryAppCategoryList) {
        this.necessaryAppCategoryList = necessaryAppCategoryList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRootCategoryCode() {
        return rootCategoryCode;
    }

    public void setRootCategoryCode(String rootCategoryCode) {
        this.rootCategoryCode = rootCategoryCode;
    }

    @Override
    public String toString() {
        // The text leaves out rootCategoryCode, status and supportDeviceNames, so two objects that
        // differ only in those fields print the same.
        return "NecessaryAppCategoryType [id=" + id + ", name=" + name
                + ", supportDevice=" + supportDevice + ", createTime="
                + createTime + ", necessaryAppCategoryList="
                + necessaryAppCategoryList + "]";
    }

}
