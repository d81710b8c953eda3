/*
 * Reads this app's version name and hands an APK file to the system installer.
 */
package com.selbedex.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selbedex.app.AppContext;

import java.io.File;

/**
 * 设备与应用信息工具
 */
public class TDevice {

    /** 获取本应用的版本名 */
    public static String getVersionName() {
        // Casts the application context to AppContext to read its package info.
        return ((AppContext) AppContext.context()).getPackageInfo().versionName;
    }

    /** 交给系统安装器安装apk */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is needed when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
