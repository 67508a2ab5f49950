/*
 * Abstract serializable type with no fields; inside this package the simple name Error means this
 * type, not java.lang.Error.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import java.io.Serializable;

/**
 * class Error的描述: unisound唯一结构，包含识别错误<br/>
 */
public abstract class Error implements Serializable {

    private static final long serialVersionUID = -9015128497784272559L;

    @Override
    public String toString() {
        return "Error{}";
    }
}
