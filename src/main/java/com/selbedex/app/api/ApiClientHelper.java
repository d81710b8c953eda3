/*
 * Builds a slash-separated User-Agent from the app version name and code, the Android release, the
 * device model and the app id held by the given AppContext.
 */
package com.selbedex.app.api;

import android.os.Build;

import com.selbedex.app.AppContext;

public class ApiClientHelper {
    /**
     * 拼装UserAgent
     * @param appContext Context
     *
     */

    public static String getUserAgent(AppContext appContext){
        StringBuilder ua = new StringBuilder();
        // Name and code are joined by an underscore, so version 1.2 with code 5 yields
        // APPCLIENT.EXAMPLE/1.2_5.
        ua.append("APPCLIENT.EXAMPLE" + '/' + appContext.getPackageInfo().versionName
                + '_' + appContext.getPackageInfo().versionCode);// app版本信息
        ua.append('/' + "Android" + '/' + Build.VERSION.RELEASE);// android os版本
        ua.append("/" + Build.MODEL); // 手机型号
        ua.append("/" + appContext.getAppId());// 客户端唯一标识

        return ua.toString();
    }

}
