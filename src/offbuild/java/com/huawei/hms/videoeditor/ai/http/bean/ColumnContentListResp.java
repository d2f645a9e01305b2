/*
 * Holds one page of a column's content from the service: the list of content items plus a
 * hasNextPage value, on top of what BaseCloudResp carries.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.List;

/**
 * 子栏目返回内容
 */
@KeepOriginal
public class ColumnContentListResp extends BaseCloudResp {
    /**
     * Null until set; the getter returns the same list instance, so a caller that changes it
     * changes this response.
     */
    public List<CutContent> contentList;

    public int hasNextPage;

    public List<CutContent> getContentList() {
        return contentList;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setContentList(List<CutContent> contentList) {
        this.contentList = contentList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public String toString() {
        return "CutContentResp{"
                + "contentList=" + contentList
                + ", hasNextPage=" + hasNextPage
                + '}';
    }
}
