// Stand-in for the HMS Video Editor SDK's MediaApplication (com.huawei.hms:video-editor-sdk):
// holds the API key and licence id the editor screens need before they work.
package com.huawei.hms.videoeditor.sdk;

public class MediaApplication {

    private static final MediaApplication INSTANCE = new MediaApplication();

    private volatile String apiKey;
    private volatile String licenseId;

    private MediaApplication() {
    }

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getLicenseId() {
        return licenseId;
    }

    /** True once both the key and the licence id are set (the editor refuses to export before). */
    public boolean isAuthorized() {
        return apiKey != null && !apiKey.isEmpty() && licenseId != null && !licenseId.isEmpty();
    }
}
