/*
 * Application class that, once created, exposes a shared AppConfig and reports the app's own
 * package info and install id.
 */
package com.selbedex.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selbedex.app.base.BaseApplication;

/**
 * 应用入口
 */
public class AppContext extends BaseApplication {

    public static AppConfig mAppConfig;

    @Override
    public void onCreate() {
        // super.onCreate runs first so BaseApplication's global context is set before the
        // AppConfig is built.
        super.onCreate();
        mAppConfig = new AppConfig(this);
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup error for the app's own package is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 客户端唯一标识
     */
    public String getAppId() {
        return mAppConfig.getAppId();
    }
}
