/*
 * Entity with only a nullable Long id and its accessors.
 */
package com.selbedex.app.bean;

/**
 * 访客照片：本地表只保存主键
 */
public class VisitorPhotoBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
