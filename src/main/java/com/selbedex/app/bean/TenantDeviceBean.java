/*
 * Device a tenant is authorised to open, linking user id, device id and room id with the device
 * name under a nullable Long id; Serializable, so it can be stored in an Intent or Bundle.
 */
package com.selbedex.app.bean;

import java.io.Serializable;

/**
 * 住户已授权的设备
 */
public class TenantDeviceBean implements Serializable {

    private Long id;

    private int userid;

    /**
     * Same numeric device id type as MjDeviceBean.deviceid.
     */
    private int deviceid;

    private String devicename;

    /**
     * Room is an int id here, while ApiHttpClient sends room as a string.
     */
    private int roomid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    @Override
    public String toString() {
        return "TenantDeviceBean{" +
                "id=" + id +
                ", userid=" + userid +
                ", deviceid=" + deviceid +
                ", devicename='" + devicename + '\'' +
                ", roomid=" + roomid +
                '}';
    }
}
