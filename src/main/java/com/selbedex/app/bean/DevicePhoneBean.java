/*
 * Entity with only a nullable Long id and its accessors.
 */
package com.selbedex.app.bean;

/**
 * 设备电话：本地表只保存主键
 */
public class DevicePhoneBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
