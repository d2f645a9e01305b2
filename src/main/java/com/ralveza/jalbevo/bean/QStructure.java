/*
 * Carries one int count, kept as the data payload of QueryTimesInfo.
 */
package com.ralveza.jalbevo.bean;

public class QStructure {

    int apiNum;

    public int getApiNum() {
        return apiNum;
    }

    public void setApiNum(int apiNum) {
        this.apiNum = apiNum;
    }
}
