/*
 * Keeps one int count; its accessors are named differently from the field apiNum.
 */
package com.ralveza.jalbevo.bean;

/**
 * 剩余次数
 */
public class RemainNumModel {

    private int apiNum;

    public int getRemainApiNum() {
        return apiNum;
    }

    public void setRemainApiNum(int apiNum) {
        this.apiNum = apiNum;
    }
}
