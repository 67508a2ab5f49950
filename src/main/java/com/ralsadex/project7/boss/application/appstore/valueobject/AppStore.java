/*
 * Maps a document of the "appstore" collection: a titled list of AppStoreItem entries for a set of
 * supported devices, tied to a template by id and code. The create, update and publish times are
 * stored as strings rather than dates, so their format is whatever callers write. addUrlPrefix
 * passes the URL rewrite down to each item, and toString inlines every item.
 */
package com.ralsadex.project7.boss.application.appstore.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "appstore")
@CompoundIndexes({
        // Unique on publishdate together with the supportdevices array. Since MongoDB indexes each
        // element, no two documents can share a publish date and any single device, so storing an
        // overlapping device for the same date is rejected.
        @CompoundIndex(name = "supportdevices_publishdate_indx", def = "{'publishdate': 1, 'supportdevices':1}", unique = true) })
public class AppStore implements Serializable {

    private static final long serialVersionUID = 4470211060523405735L;

    @Id
    private String id;

    @Field("title")
    private String title;

    @JsonProperty("supportdevices")
    @Field("supportdevices")
    private List<String> supportDevices;

    @JsonProperty("createtime")
    @Field("createtime")
    private String createTime;

    @JsonProperty("updatedtime")
    @Field("updatedtime")
    private String updatedTime;

    @JsonProperty("publishdate")
    @Field("publishdate")
    private String publishDate;

    // Serialized and stored under the key "list", not under the Java field name.
    @JsonProperty("list")
    @Field("list")
    private List<AppStoreItem> appStoreItemList;

    @JsonProperty("templateid")
    @Field("templateid")
    private String templateId;

    // templateCode is stored and serialized but has no getter or setter here, so Jackson and
    // Spring Data reach it through its annotations on the field.
    @JsonProperty("templatecode")
    @Field("templatecode")
    private String templateCode;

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

    public List<String> getSupportDevices() {
        return supportDevices;
    }

    public void setSupportDevices(List<String> supportDevices) {
        this.supportDevices = supportDevices;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public List<AppStoreItem> getAppStoreItemList() {
        return appStoreItemList;
    }

    public void setAppStoreItemList(List<AppStoreItem> appStoreItemList) {
        this.appStoreItemList = appStoreItemList;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    // Does nothing when the list is null. Otherwise each item rewrites its own URLs in place, so
    // the change is visible through getAppStoreItemList.
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        if (appStoreItemList != null) {
            for (AppStoreItem appStoreItem : appStoreItemList) {
                appStoreItem.addUrlPrefix(iUrlUtil);
            }
        }
    }

    @Override
    public String toString() {
        // Items are joined with no separator, and a null list and an empty list both print as an
        // empty string, so the two cases look the same in the output.
        String appStoreItemListStr = "";
        if (appStoreItemList != null && !appStoreItemList.isEmpty()) {
            for (AppStoreItem appStoreItem : appStoreItemList) {
                appStoreItemListStr += appStoreItem;
            }
        }
        return "AppStore [id=" + id + ", title=" + title + ", supportDevices="
                + supportDevices + ", createTime=" + createTime
                + ", updatedTime=" + updatedTime + ", publishDate="
                + publishDate + ", appStoreItemList=" + appStoreItemListStr
                + ", templateId=" + templateId + "]";
    }

}
