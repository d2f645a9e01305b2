package com.ralveza.jalbevo.bean;

/**
 * What a share link holds: type "video", or "image"/"img" for a photo set, and its content.
 */
public class AnalysisDataResult {

    private String type;
    private AnalysisVideoBean content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AnalysisVideoBean getContent() {
        return content;
    }

    public void setContent(AnalysisVideoBean content) {
        this.content = content;
    }
}
