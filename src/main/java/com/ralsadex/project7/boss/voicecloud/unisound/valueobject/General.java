/*
 * Abstract serializable type with no fields, whose toString always yields the fixed text
 * General{}.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import java.io.Serializable;

/**
 * class General的描述: unisound唯一结构，包含识别结果<br/>
 */
public abstract class General implements Serializable {
    private static final long serialVersionUID = 8437918883062774539L;

    @Override
    public String toString() {
        return "General{}";
    }
}
