package com.ralveza.jalbevo.bean;

import java.io.Serializable;

/**
 * A photo set from an analysed share link, handed to the photo screen as the "result" extra.
 */
public class AnalysisPhotoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String[] images;
    private String title;

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
