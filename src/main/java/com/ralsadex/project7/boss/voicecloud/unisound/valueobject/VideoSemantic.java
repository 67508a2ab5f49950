/*
 * Semantic subclass that adds a VideoIntent and prints it together with four header fields it
 * reads from its parent.
 */
package com.ralsadex.project7.boss.voicecloud.unisound.valueobject;

/** 
 * class VideoSemantic的描述: 识别结果的语意 
 * <br/>
 */
public class VideoSemantic extends Semantic {
    private static final long serialVersionUID = -8320730706444911713L;

    private VideoIntent intent;

    public VideoIntent getIntent() {
        return intent;
    }

    public void setIntent(VideoIntent intent) {
        this.intent = intent;
    }

    @Override
    public String toString() {
        // A null inherited header prints as empty quotes, and a null intent leaves nothing after
        // intent=, e.g. the text ends intent=}.
        return "VideoSemantic{" +
                "normalHeader='" + (normalHeader!= null?normalHeader:"") +
                "', normalHeaderTts='" + (normalHeaderTts!= null?normalHeaderTts:"") +
                "', noDataHeader='" + (noDataHeader!= null?noDataHeader:"") +
                "', noDataHeaderTts='" + (noDataHeaderTts!= null?noDataHeaderTts:"") +
                "', intent=" + (intent!= null?intent.toString():"") + "}";
    }
}
