/*
 * Holds two int counts, apiNum and kpiNum, which start at zero and change only through their
 * setters.
 */
package com.ralveza.jalbevo.bean;

/**
 * 任务完成次数
 */
public class TaskNumModel {

    private int apiNum;
    private int kpiNum;

    public int getApiNum() {
        return apiNum;
    }

    public int getKpiNum() {
        return kpiNum;
    }

    public void setApiNum(int apiNum) {
        this.apiNum = apiNum;
    }

    public void setKpiNum(int kpiNum) {
        this.kpiNum = kpiNum;
    }
}
