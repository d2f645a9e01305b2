/*
 * Plain holder for ad configuration: a status string, a list of AdOpList entries, one AdExtraVo
 * and a list of further AdExtraVo entries.
 */
package com.welsalia.comm.model.ad;

import java.util.List;

public class AdData {
    private String appStatus;
    private List<AdOpList> adOpList;//广告显示数据列表
    private AdExtraVo adExtraVo;//默认广告平台的链接
    private List<AdExtraVo> adExtraVos;//广告平台的链接列表

    public AdExtraVo getAdExtraVo() {
        return adExtraVo;
    }

    public List<AdExtraVo> getAdExtraVos() {
        return adExtraVos;
    }

    public List<AdOpList> getAdOpList() {
        return adOpList;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAdExtraVo(AdExtraVo adExtraVo) {
        this.adExtraVo = adExtraVo;
    }

    /**
     * Setters keep the passed list itself, not a copy, and accept null; getters hand back that
     * same reference.
     */
    public void setAdExtraVos(List<AdExtraVo> adExtraVos) {
        this.adExtraVos = adExtraVos;
    }

    public void setAdOpList(List<AdOpList> adOpList) {
        this.adOpList = adOpList;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }
}
