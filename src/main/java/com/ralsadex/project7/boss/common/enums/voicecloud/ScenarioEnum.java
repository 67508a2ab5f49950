/*
 * Holds the scenario identifier string for video-playback voice search.
 */
package com.ralsadex.project7.boss.common.enums.voicecloud;

public interface ScenarioEnum {

    /**
     * 影视播放语音搜索场景
     */
    public static final String VIDEO = "tcl_video";
}
