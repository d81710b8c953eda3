/*
 * Gives activities a fixed start-up order: set the layout from getLayoutId, then initView, then
 * initData.
 */
package com.selbedex.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.selbedex.app.interf.BaseViewInterface;

/**
 * 界面基类：设置布局后依次初始化控件和数据
 */
public abstract class BaseActivity extends Activity implements BaseViewInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are found before data loads, so initData can fill them.
        initView();
        initData();
    }

    protected abstract int getLayoutId();
}
