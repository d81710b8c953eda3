/*
 * Wraps SharedPreferences access through the context given at construction, and keeps a
 * per-install id that is generated once and then reused.
 */
package com.selbedex.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 应用配置，保存在SharedPreferences中
 */
public class AppConfig {

    public static boolean isDownloading = false;

    private static final String APP_CONFIG = "dd_configs";
    private static final String CONF_APP_UNIQUEID = "APP_UNIQUEID";

    private final Context mContext;

    public AppConfig(Context context) {
        mContext = context;
    }

    public void setConfigValue(String file, String key, int value) {
        // apply writes to disk asynchronously; reads in this process see the new value at once.
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public String getAppId() {
        SharedPreferences sp = mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String appId = sp.getString(CONF_APP_UNIQUEID, null);
        if (appId == null) {
            // A random UUID is made only when none is stored, so the id stays the same until app
            // data is cleared.
            appId = UUID.randomUUID().toString();
            sp.edit().putString(CONF_APP_UNIQUEID, appId).apply();
        }
        return appId;
    }
}
