package com.ralveza.jalbevo.model;

import com.ralveza.jalbevo.bean.AnalysisDataResult;

/**
 * The server's answer to a share-link analysis: {"code":200,"msg":"...","data":{...}}.
 */
public class AnalysisVideoData {

    private int code;
    private String msg;
    private AnalysisDataResult data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AnalysisDataResult getData() {
        return data;
    }

    public void setData(AnalysisDataResult data) {
        this.data = data;
    }
}
