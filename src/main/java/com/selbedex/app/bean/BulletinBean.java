/*
 * Holds only a nullable Long id, set by BulletinBeanDao after insert.
 */
package com.selbedex.app.bean;

/**
 * 公告：本地表只保存主键
 */
public class BulletinBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
