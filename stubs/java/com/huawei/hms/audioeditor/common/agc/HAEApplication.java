// Stand-in for the HMS Audio Editor SDK's HAEApplication (com.huawei.hms:audio-editor-sdk):
// holds the API key the cloud features (AI dubbing) need.
package com.huawei.hms.audioeditor.common.agc;

public class HAEApplication {

    private static final HAEApplication INSTANCE = new HAEApplication();

    private volatile String apiKey;

    private HAEApplication() {
    }

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
