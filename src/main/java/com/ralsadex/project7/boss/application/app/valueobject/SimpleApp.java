/*
 * Describes an application: its identity and package name, several image and download URLs,
 * provider codes, version data, size and a position. The class has no @Document annotation of its
 * own. Most fields are stored and serialized under lowercase keys, while appHierarchyName and
 * appHierarchyId are transient and exist only in memory and JSON. addUrlPrefix is the only method
 * with logic; it rewrites the URL fields in place through IUrlUtil.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;
import com.ralsadex.project7.boss.program.template.valueobject.SimplePosition;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Field;

public class SimpleApp implements Serializable {
    private static final long serialVersionUID = 9071595258107175527L;

    /**
     * Spring Data identifier, mapped to _id when the object is saved as a document.
     */
    @Id
    private String id;

    private String title;

    /**
     * Declares packagename unique, so two apps with the same package name cannot both be stored
     * wherever this index is applied.
     */
    @Indexed(unique = true)
    @Field("packagename")
    @JsonProperty("packagename")
    private String packageName;

    @Field("posterurl")
    @JsonProperty("posterurl")
    private String posterUrl;

    @Field("iconurl")
    @JsonProperty("iconurl")
    private String iconUrl;

    @Field("largeiconurl")
    @JsonProperty("largeiconurl")
    private String largeIconUrl;

    @Field("blockurl")
    @JsonProperty("blockurl")
    private String blockUrl;

    @Field("cpcode")
    @JsonProperty("cpcode")
    private String cpCode;

    @Field("cpid")
    @JsonProperty("cpid")
    private String cpId;

    /**
     * Primitive field, so a document or JSON input without it yields 0 instead of null.
     */
    private int version;

    /**
     * Accessed through getIsNew and setIsNew rather than isNew(). The JSON key is fixed to "isnew"
     * by the annotation, and the field defaults to false when absent.
     */
    @Field("isnew")
    @JsonProperty("isnew")
    private boolean isNew;

    @Field("appurl")
    @JsonProperty("appurl")
    private String appUrl;

    @Field("activityname")
    @JsonProperty("activityname")
    private String activityName;

    @Field("versionname")
    @JsonProperty("versionname")
    private String versionName;

    @Field("shortrecommend")
    @JsonProperty("shortrecommend")
    private String shortRecommend;

    /**
     * Stored as a double with no unit given in this class; it defaults to 0.0 when absent.
     */
    @Field("size")
    private double size;

    /**
     * Transient, so neither this field nor appHierarchyId is written to MongoDB. Both are set in
     * memory only and sent in JSON as apphierarchyname and apphierarchyid.
     */
    @JsonProperty("apphierarchyname")
    @Transient
    private String appHierarchyName;

    @JsonProperty("apphierarchyid")
    @Transient
    private String appHierarchyId;

    /**
     * Embedded as a subdocument under the key simpleposition.
     */
    @Field("simpleposition")
    @JsonProperty("simpleposition")
    private SimplePosition simplePosition;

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBlockUrl() {
        return blockUrl;
    }

    public void setBlockUrl(String blockUrl) {
        this.blockUrl = blockUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getShortRecommend() {
        return shortRecommend;
    }

    public void setShortRecommend(String shortRecommend) {
        this.shortRecommend = shortRecommend;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getAppHierarchyName() {
        return appHierarchyName;
    }

    public void setAppHierarchyName(String appHierarchyName) {
        this.appHierarchyName = appHierarchyName;
    }

    public String getAppHierarchyId() {
        return appHierarchyId;
    }

    public void setAppHierarchyId(String appHierarchyId) {
        this.appHierarchyId = appHierarchyId;
    }

    public SimplePosition getSimplePosition() {
        return simplePosition;
    }

    public void setSimplePosition(SimplePosition simplePosition) {
        this.simplePosition = simplePosition;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * Replaces posterUrl, iconUrl, blockUrl, appUrl and largeIconUrl with what
     * IUrlUtil.addUrlPrefix returns for each; activityName and the other string fields stay
     * unchanged. The object is changed in place, and every call feeds the current values back in,
     * so a second call processes already-prefixed URLs again. How null values are handled is up to
     * IUrlUtil.
     */
    public void addUrlPrefix(IUrlUtil iUrlUtil) {
        posterUrl = iUrlUtil.addUrlPrefix(posterUrl);
        iconUrl = iUrlUtil.addUrlPrefix(iconUrl);
        blockUrl = iUrlUtil.addUrlPrefix(blockUrl);
        appUrl = iUrlUtil.addUrlPrefix(appUrl);
        largeIconUrl = iUrlUtil.addUrlPrefix(largeIconUrl);

    }

    @Override
    public String toString() {
        // Shows only id, title, packageName, posterUrl, version, isNew, appUrl, blockUrl and
        // iconUrl.
        return "SimpleApp [id=" + id + ", title=" + title + ", packageName="
                + packageName + ", posterUrl=" + posterUrl + ", version="
                + version + ", isNew=" + isNew + ", appUrl=" + appUrl
                + ", blockUrl=" + blockUrl + ", iconUrl=" + iconUrl + "]";
    }
}
