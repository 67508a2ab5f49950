/*
 * Serializable request holding four strings and one untyped payload, filled through setters and
 * read through getters; nothing here checks or converts the values.
 */
package com.ralsadex.project7.boss.voicecloud.valueobject;

import java.io.Serializable;

public class VoiceServiceRequest implements Serializable {

    private static final long serialVersionUID = -1921641202794889731L;

    // 权限token
    private String token;
    // mac地址
    private String mac;
    // 业务类型
    private String scenario;
    // 业务参数
    private String scenarioParam;
    // 业务实体
    private Object issData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getScenarioParam() {
        return scenarioParam;
    }

    public void setScenarioParam(String scenarioParam) {
        this.scenarioParam = scenarioParam;
    }

    public Object getIssData() {
        return issData;
    }

    /**
     * Accepts any object, so serializing the request works only when the stored payload is
     * serializable or null.
     */
    public void setIssData(Object issData) {
        this.issData = issData;
    }

    @Override
    public String toString() {
        // Concatenates every field including the token; a null prints as the text null, and
        // issData prints through its own toString, e.g. issData=null when unset.
        return "VoiceServiceRequest{"
                + "token='" + token + '\''
                + ", mac='" + mac + '\''
                + ", scenario='" + scenario + '\''
                + ", scenarioParam='" + scenarioParam + '\''
                + ", issData=" + issData
                + '}';
    }
}
