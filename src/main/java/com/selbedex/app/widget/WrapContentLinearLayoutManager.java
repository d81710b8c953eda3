/*
 * A LinearLayoutManager built from a context alone, so it lays items out vertically and not
 * reversed.
 */
package com.selbedex.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的线性布局管理器
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
