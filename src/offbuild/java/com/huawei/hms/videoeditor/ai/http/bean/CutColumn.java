/*
 * Describes one column in the material catalogue: its id and name, a root type, a template,
 * preview pictures and the content items it holds. It extends JsonBean and exposes every field
 * both publicly and through getters and setters, so either route reads the same data. toString
 * prints all seven fields and nests the text of each picture and content item.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.JsonBean;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.List;

/**
 *  栏目返回内容
 */
@KeepOriginal
public class CutColumn extends JsonBean {
    public String columnId;

    public String columnName;

    public String rootType;

    public List<Pic> picture;

    public String template;

    /**
     * Holds the same CutContent type that ColumnContentListResp returns for a column's pages, so
     * items read from either place can be handled alike.
     */
    public List<CutContent> content;

    public int contentType;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<CutContent> getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public List<Pic> getPicture() {
        return picture;
    }

    public String getRootType() {
        return rootType;
    }

    public String getTemplate() {
        return template;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContent(List<CutContent> content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setPicture(List<Pic> picture) {
        this.picture = picture;
    }

    public void setRootType(String rootType) {
        this.rootType = rootType;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Each list prints every element, so a column with many content items gives a long string;
     * each CutContent masks its own key and checksum.
     */
    @Override
    public String toString() {
        return "CutColumn{" +
                "columnId='" + columnId + '\'' +
                ", columnName='" + columnName + '\'' +
                ", rootType='" + rootType + '\'' +
                ", picture=" + picture +
                ", template='" + template + '\'' +
                ", content=" + content +
                ", contentType=" + contentType +
                '}';
    }
}
