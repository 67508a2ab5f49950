/*
 * Holds one snapshot of a video fragment: a time, a description and an image URL, all as strings.
 * The time and URL use lowercase keys in storage and JSON, while description has no annotations
 * and keeps its Java name.
 */
package com.ralsadex.project7.boss.program.video.valueobject;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.mongodb.core.mapping.Field;

public class FragSnapShot implements Serializable {

	private static final long serialVersionUID = 1277406806306013962L;

    /**
     * The time is kept as text, so no format is checked.
     */
    @Field("snapshottime")
    private String snapShotTime;

    /**
     * 描述
     */
    private String description;

    /**
     * 截图URL
     */
    @Field("snapshoturl")
    private String snapShotUrl;

    @JsonProperty("snapshottime")
	public String getSnapShotTime() {
        return snapShotTime;
    }

    public void setSnapShotTime(String snapShotTime) {
        this.snapShotTime = snapShotTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("snapshoturl")
    public String getSnapShotUrl() {
        return snapShotUrl;
    }

    public void setSnapShotUrl(String snapShotUrl) {
        this.snapShotUrl = snapShotUrl;
    }
}
