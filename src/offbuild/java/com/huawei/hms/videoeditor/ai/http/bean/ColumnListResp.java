/*
 * Wraps the list of columns returned by the service, adding that single list to BaseCloudResp.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.List;

/**
 *  栏目返回内容
 */
@KeepOriginal
public class ColumnListResp extends BaseCloudResp {
    /**
     * Null until setCutColumnList is called or the field is assigned; toString prints each column
     * through CutColumn.toString.
     */
    public List<CutColumn> cutColumnList;

    public List<CutColumn> getCutColumnList() {
        return cutColumnList;
    }

    public void setCutColumnList(List<CutColumn> cutColumnList) {
        this.cutColumnList = cutColumnList;
    }

    @Override
    public String toString() {
        return "GetColumnListResp{" +
                "cutColumnList=" + cutColumnList +
                '}';
    }
}
