/*
 * Entity with only a nullable Long id and its accessors.
 */
package com.selbedex.app.bean;

/**
 * 用户：本地表只保存主键
 */
public class UserBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
