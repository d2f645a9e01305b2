/*
 * Holds one task's id, title, boolean status and three int counts, kpiNum, apiNum and targetNum,
 * each behind a plain getter and setter; numbers start at zero, title at null and status at false
 * until set.
 */
package com.ralveza.jalbevo.bean;

public class TaskBean {

    private String title;
    private int kpiNum;
    private int apiNum;
    private int targetNum;
    private int id;
    private boolean status;

    public int getApiNum() {
        return apiNum;
    }

    public int getId() {
        return id;
    }

    public int getKpiNum() {
        return kpiNum;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The boolean getter is named isStatus, so there is no getStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setApiNum(int apiNum) {
        this.apiNum = apiNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKpiNum(int kpiNum) {
        this.kpiNum = kpiNum;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
