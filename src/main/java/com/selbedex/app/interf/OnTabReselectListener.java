package com.selbedex.app.interf;

/**
 * 底部菜单按钮点击事件接口
 */
public interface OnTabReselectListener {
    /**
     * 底部菜单按钮点击事件回调方法
     */
    void onTabReselect();
}
