/*
 * Data subclass that adds one string next to the inherited header, headerTts and result fields.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

/** class VideoData的描述: 识别结果的数据<br/> */
public class VideoData extends Data {

    private static final long serialVersionUID = -999074515954637002L;
    private String third_party_result;

    public String getThird_party_result() {
        return third_party_result;
    }

    public void setThird_party_result(String third_party_result) {
        this.third_party_result = third_party_result;
    }

    /**
     * Builds its own text instead of calling super.toString, so a change to Data's format does not
     * carry over here; a null third_party_result prints as third_party_result=''.
     */
    @Override
    public String toString() {
        return "VideoData{"
                + "header='" + (header != null ? header : "")
                + "', headerTts='" + (headerTts != null ? headerTts : "")
                + "', result={" + (result != null ? result.toString() : "")
                + "}, third_party_result='" + (third_party_result != null ? third_party_result : "") + "'}";
    }
}
