/*
 * Describes one downloadable material item: naming and category fields, location and preview
 * links, checksum and key, a download count and, for multi-part items, per-segment types and
 * durations. It extends JsonBean and is the element type of CutColumn.content and
 * ColumnContentListResp.contentList. Every field is public with a plain getter and setter and no
 * validation. toString lists every field but replaces checksum and key with a fixed mask, so
 * printing the object does not expose them.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.JsonBean;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.List;

/**
 *  栏目返回内容
 */
@KeepOriginal
public class CutContent extends JsonBean {
    public String artistName;

    public String categoryId;

    public String categoryName;

    /**
     * Printed as *** by toString, but getChecksum returns the full value.
     */
    public String checksum;

    public String code;

    public String contentId;

    public String contentName;

    public String description;

    /**
     * A long, unlike the int counters in this class; it stays 0 until set.
     */
    public long downloadCount;

    /**
     * Stored as int while segmentDurations holds Long values, so putting a sum of those durations
     * here needs a narrowing cast.
     */
    public int duration;

    /**
     * Masked in toString like checksum; getKey returns the real value, so printing it directly
     * bypasses the mask.
     */
    public String key;

    /**
     * Kept as a String, so any version comparison must parse it; this class does not.
     */
    public String minSDKVer;

    public List<Param> params;

    public List<Pic> picList;

    public String previewUrl;

    public String properties;

    /**
     * Nothing ties segments to the sizes of segmentTypes and segmentDurations; code that reads
     * them by index should check each list's size, since either may be null or shorter than
     * segments.
     */
    public List<Long> segmentDurations;

    public List<Integer> segmentTypes;

    public int segments;

    /**
     * Both tags and properties are single Strings, not lists; any structure inside them is left to
     * the caller.
     */
    public String tags;

    public int type;

    /**
     * Kept as text and never parsed here.
     */
    public String updateTime;

    public String url;

    public String getArtistName() {
        return artistName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getCode() {
        return code;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getDescription() {
        return description;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public int getDuration() {
        return duration;
    }

    public String getKey() {
        return key;
    }

    public String getMinSDKVer() {
        return minSDKVer;
    }

    public List<Param> getParams() {
        return params;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getProperties() {
        return properties;
    }

    public List<Long> getSegmentDurations() {
        return segmentDurations;
    }

    public List<Integer> getSegmentTypes() {
        return segmentTypes;
    }

    public int getSegments() {
        return segments;
    }

    public String getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMinSDKVer(String minSDKVer) {
        this.minSDKVer = minSDKVer;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setSegmentDurations(List<Long> segmentDurations) {
        this.segmentDurations = segmentDurations;
    }

    public void setSegmentTypes(List<Integer> segmentTypes) {
        this.segmentTypes = segmentTypes;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Built by concatenation, so null fields print as the word null; params and picList print
     * through their elements' toString.
     */
    @Override
    public String toString() {
        return "CutContent{"
               + "type=" + type
               + ", contentName='" + contentName + '\''
               + ", picList=" + picList
               + ", url='" + url + '\''
               + ", contentId='" + contentId + '\''
               + ", code='" + code + '\''
               + ", duration=" + duration
               + ", checksum='***" + '\''
               + ", params=" + params
               + ", description='" + description + '\''
               + ", previewUrl='" + previewUrl + '\''
               + ", updateTime='" + updateTime + '\''
               + ", minSDKVer='" + minSDKVer + '\''
               + ", categoryId='" + categoryId + '\''
               + ", categoryName='" + categoryName + '\''
               + ", key='***" + '\''
               + ", downloadCount=" + downloadCount
               + ", artistName='" + artistName + '\''
               + ", segments=" + segments
               + ", segmentTypes=" + segmentTypes
               + ", segmentDurations=" + segmentDurations
               + ", tags='" + tags + '\''
               + ", properties='" + properties + '\''
               + '}';
    }
}
