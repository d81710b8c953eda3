/*
 * Stand-in for the vendor's intercom SDK register object and its SMS service: smsAuth prints the
 * phone and the code and answers onSmsAuth(0) to the current callback on the caller's thread.
 */
package com.melsatra.dongsdk;

public class DongRegister {

    private DongCallback.DongRegisterCallback mSink;

    public DongRegister(DongCallback.DongRegisterCallback callback) {
        mSink = callback;
    }

    public void setSink(DongCallback.DongRegisterCallback callback) {
        mSink = callback;
    }

    public void destroy() {
        mSink = null;
    }

    public int queryUser(String userName) {
        return 0;
    }

    public int smsAuth(String code, String phone) {
        System.out.println("SMS to " + phone + ": " + code);
        if (mSink != null) {
            mSink.onSmsAuth(0);
        }
        return 0;
    }

    public int setSecret(String password, String userName) {
        return 0;
    }
}
