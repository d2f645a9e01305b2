package com.ralveza.jalbevo.model;

/**
 * One video on the device, as the media store lists it.
 */
public class LocalVideoModel {

    private String title;
    private String videoPath;
    /** Bytes. */
    private long size;
    /** Milliseconds. */
    private long duration;

    public LocalVideoModel() {
    }

    public LocalVideoModel(String title, String videoPath, long size, long duration) {
        this.title = title;
        this.videoPath = videoPath;
        this.size = size;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
