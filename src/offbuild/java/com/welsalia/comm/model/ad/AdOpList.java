/*
 * Holds one ad-operation entry as five strings with plain getters and setters; nothing is
 * validated or converted, so nulls and any text pass through.
 */
package com.welsalia.comm.model.ad;

public class AdOpList {
    private String auditStatus;//审核状态
    private String memberStatus;//会员状态
    /**
     * Kept as a String even though it holds a count, so callers must parse it and handle null or
     * non-numeric text.
     */
    private String numValue;//可用次数
    private String onlineStatus;//服务状态
    private String operation;//请求的广告平台

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getNumValue() {
        return numValue;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOperation() {
        return operation;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setNumValue(String numValue) {
        this.numValue = numValue;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
