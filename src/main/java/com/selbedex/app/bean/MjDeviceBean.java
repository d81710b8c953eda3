/*
 * Access-control device record with a nullable Long id, numeric device id, serial, name, creation
 * time, version and group name, plus an isCheck flag that DeviceInHouseAdapter reads to show the
 * key mark. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.selbedex.app.bean;

import java.io.Serializable;

/**
 * 门禁设备
 */
public class MjDeviceBean implements Serializable {

    private Long id;

    private int deviceid;

    private String devicesn;

    private String devicename;

    private String created;

    private String ver;

    private String groupname;

    /** 是否选中 */
    private boolean isCheck;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicesn() {
        return devicesn;
    }

    public void setDevicesn(String devicesn) {
        this.devicesn = devicesn;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * Named getIsCheck rather than isCheck; the adapter calls it by this name.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    /**
     * setIsCheck and setCheck write the same field; either may be used.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        // Text fields print in quotes, so a null name shows as 'null'.
        return "MjDeviceBean{" +
                "id=" + id +
                ", deviceid=" + deviceid +
                ", devicesn='" + devicesn + '\'' +
                ", devicename='" + devicename + '\'' +
                ", created='" + created + '\'' +
                ", ver='" + ver + '\'' +
                ", groupname='" + groupname + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
