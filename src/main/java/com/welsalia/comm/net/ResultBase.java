package com.welsalia.comm.net;

/**
 * The server's answer envelope: {"code":200,"msg":"...","data":...}.
 */
public class ResultBase<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }
}
