package com.ralveza.jalbevo.bean;

/**
 * The media of an analysed share link. A works row of a parsed video keeps it as JSON, so the
 * field names are the stored names.
 */
public class AnalysisVideoBean {

    private String title;
    /** The video without the watermark (played, and the row's path). */
    private String url;
    /** Where the video is downloaded from. */
    private String down;
    /** The cover image's link. */
    private String cover;
    /** Where the cover image is downloaded from. */
    private String download_image;
    /** The pictures of a photo set. */
    private String[] images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDownload_image() {
        return download_image;
    }

    public void setDownload_image(String download_image) {
        this.download_image = download_image;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}
