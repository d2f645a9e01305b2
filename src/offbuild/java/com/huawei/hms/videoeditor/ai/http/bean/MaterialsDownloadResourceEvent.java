/*
 * Gathers what is needed to download and store one material: an Android Context, the source url,
 * ids and names for the content and its category, the encryption key and checksum, and an isUpdate
 * flag. It is filled either all at once by the ten-argument constructor or built empty and filled
 * through setters. The fields are public as well, so nothing stops them changing after
 * construction. toString masks the key and checksum but prints the context.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 *  素材下载
 */
@KeepOriginal
public class MaterialsDownloadResourceEvent {
    /**
     * A strong reference, so the Context stays reachable for as long as this event is; passing an
     * Activity keeps that screen in memory until the event is dropped.
     */
    public Context context;

    public String url;

    public String contentId;

    /**
     * Plain int with no checking; the empty constructor leaves it 0.
     */
    public int contentType;

    public String categoryId;

    public String categoryName;

    public String contentName;

    public String encryptionKey;

    public String checksum;

    /**
     * Read through isUpdate() and written through setUpdate, the usual naming for a boolean field
     * that starts with is.
     */
    public boolean isUpdate;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public int getContentType() {
        return contentType;
    }

    public Context getContext() {
        return context;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdate() {
        return isUpdate;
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

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * The parameter is named update, so the field is assigned without this.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every reference field null, contentType 0 and isUpdate false until the setters run.
     */
    public MaterialsDownloadResourceEvent() {
    }

    /**
     * Stores each argument as given, in the order the fields are declared; no argument is checked,
     * so nulls and empty strings are kept.
     */
    public MaterialsDownloadResourceEvent(Context context, String url, String contentId,
        int contentType, String categoryId, String categoryName, String contentName,
        String encryptionKey, String checksum, boolean isUpdate) {
        this.context = context;
        this.url = url;
        this.contentId = contentId;
        this.contentType = contentType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.contentName = contentName;
        this.encryptionKey = encryptionKey;
        this.checksum = checksum;
        this.isUpdate = isUpdate;
    }

    /**
     * The context prints through its own toString; encryptionKey and checksum appear only as ***.
     */
    @Override
    public String toString() {
        return "MaterialsDownloadResourceEvent{" +
                "context=" + context +
                ", url='" + url + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", contentName='" + contentName + '\'' +
                ", encryptionKey='***" + '\'' +
                ", checksum='***" + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
