/*
 * Abstract serializable base holding two header strings and a result of type M. Subclasses read
 * the protected fields directly, and toString prints a null field as empty text, e.g. a null
 * result gives result={}.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

import java.io.Serializable;

/**
 * class Data的描述: unisound唯一结构，包含识别结果<br/>
 */
public abstract class Data<M> implements Serializable{

    private static final long serialVersionUID = 799889531435967598L;
    protected String header;
    protected String headerTts;
    /**
     * Declared as M, so serializing an instance works only when the runtime result is serializable
     * or null.
     */
    protected M result;
    public String getHeader() {
        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }
    public String getHeaderTts() {
        return headerTts;
    }
    public void setHeaderTts(String headerTts) {
        this.headerTts = headerTts;
    }
    public M getResult() {
        return result;
    }
    public void setResult(M result) {
        this.result = result;
    }
    
    @Override
    public String toString() {
        return "Data{" +
                "header='" + (header!= null ?header:"") +
                "', headerTts='" + (headerTts!=null ?headerTts:"") +
                "', result={" + (result!=null ?result.toString():"") + "}" +
                '}';
    }
}
