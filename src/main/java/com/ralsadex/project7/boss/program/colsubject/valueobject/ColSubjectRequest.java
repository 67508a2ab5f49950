/*
 * BaseRequest for collection-subject operations. It carries a ColSubject and a Subject, both
 * created empty, plus a preview flag and a single device type string.
 */
package com.ralsadex.project7.boss.program.colsubject.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;
import com.ralsadex.project7.boss.program.subject.valueobject.Subject;

import java.io.Serializable;

public class ColSubjectRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 7833193654124675068L;
    private ColSubject colSubject = new ColSubject();
    /**
     * Defaults to false. Because the accessors are getIsPreview and setIsPreview, bean-based tools
     * see the property as "isPreview", not "preview".
     */
    private boolean isPreview;
    /**
     * Holds a single string, whereas ColSubject holds a list of device types.
     */
    private String deviceType;
    private Subject subject = new Subject();

    public ColSubject getColSubject() {
        return colSubject;
    }

    public void setColSubject(ColSubject colSubject) {
        this.colSubject = colSubject;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }    
}
