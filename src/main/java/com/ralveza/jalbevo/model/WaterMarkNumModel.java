package com.ralveza.jalbevo.model;

/**
 * The free-save state the server keeps for this device: how many free saves are left, and
 * whether today's free times were already claimed.
 */
public class WaterMarkNumModel {

    private int apiNum;
    private boolean sign;

    public int getApiNum() {
        return apiNum;
    }

    public void setApiNum(int apiNum) {
        this.apiNum = apiNum;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
