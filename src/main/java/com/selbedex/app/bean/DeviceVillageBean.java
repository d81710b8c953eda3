/*
 * Links a device id to a village id, both kept as strings, under a nullable Long id.
 */
package com.selbedex.app.bean;

/**
 * 设备所属小区
 */
public class DeviceVillageBean {

    private Long id;

    /**
     * Stored as a String here, unlike the int deviceid in MjDeviceBean and TenantDeviceBean.
     */
    private String deviceId;

    private String villageId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }
}
