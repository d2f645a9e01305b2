/*
 * Carries the paging parameters for a request for one column's child content: the column id, the
 * start offset, the number of items wanted and whether the network must be used. The constructor
 * sets all four together and the class has no setters, but the public fields can still be
 * reassigned.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * 子栏目请求参数
 */
@KeepOriginal
public class ChildColumnEvent {
    public String columnId;

    public int offset;

    public int count;

    public boolean isForceNetwork;

    @Override
    public String toString() {
        return "MaterialsCutContentEvent{" +
                "columnId='" + columnId + '\'' +
                ", offset=" + offset +
                ", count=" + count +
                ", isForceNetwork=" + isForceNetwork +
                '}';
    }

    /**
     * No argument is checked, so a null columnId or a negative offset or count is stored as given.
     */
    @KeepOriginal
    public ChildColumnEvent(String columnId, int offset, int count, boolean isForceNetwork) {
        this.columnId = columnId;
        this.offset = offset;
        this.count = count;
        this.isForceNetwork = isForceNetwork;
    }

    @KeepOriginal
    public String getColumnId() {
        return columnId;
    }

    @KeepOriginal
    public int getCount() {
        return count;
    }

    @KeepOriginal
    public int getOffset() {
        return offset;
    }

    @KeepOriginal
    public boolean isForceNetwork() {
        return isForceNetwork;
    }
}
