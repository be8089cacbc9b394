// Stand-in for the Mobvista ad SDK's report record: the values set on it.
package com.mobvista.msdk.base.entity;

public class ReportEntity {
    private int networkType;
    private int status;
    private String unitId;
    private int adCount;
    private int format;
    private int position;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
