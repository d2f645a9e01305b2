/*
 * Pairs two strings, a source and a URL parameter, with plain getters and setters and no checks.
 */
package com.welsalia.comm.model.ad;

public class AdExtraVo {
    private String adSource;//来源
    private String adUrl;//链接参数

    public String getAdSource() {
        return adSource;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
