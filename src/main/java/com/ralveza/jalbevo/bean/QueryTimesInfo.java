/*
 * Pairs an int result code with a QStructure payload; data stays null and code zero until their
 * setters run.
 */
package com.ralveza.jalbevo.bean;

public class QueryTimesInfo {

    int code;
    QStructure data;

    public int getCode() {
        return code;
    }

    public QStructure getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(QStructure data) {
        this.data = data;
    }
}
