/*
 * Application base that stores the application context in a static field when created and offers
 * short toasts at the bottom, centre or top of the screen.
 */
package com.selbedex.app.base;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 应用基类：全局上下文与短提示
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so context() and the toast methods need the application to be
     * created first.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context context() {
        return sContext;
    }

    public static void showToastShortInBottom(String message) {
        showToast(message, Gravity.BOTTOM);
    }

    public static void showToastShortInCenter(String message) {
        showToast(message, Gravity.CENTER);
    }

    public static void showToastShortInCenter(int resId) {
        showToast(sContext.getString(resId), Gravity.CENTER);
    }

    public static void showToastShortInTop(int resId) {
        showToast(sContext.getString(resId), Gravity.TOP);
    }

    private static void showToast(String message, int gravity) {
        // Toast.makeText needs a thread with a Looper, so call these from the main thread.
        Toast toast = Toast.makeText(sContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
