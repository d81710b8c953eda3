/*
 * Supplies default DongCallback implementations so screens subclass one and override only the
 * callbacks they handle; the register defaults do nothing and return 0.
 */
package com.melsatra.dongsdk;

/**
 * SDK回调的默认实现，界面只需覆盖用到的回调
 */
public abstract class AbstractDongCallbackProxy {

    /** 账号回调 */
    public static class DongAccountCallbackImp implements DongCallback.DongAccountCallback {
    }

    /** 设备回调 */
    public static class DongDeviceCallbackImp implements DongCallback.DongDeviceCallback {
    }

    /** 设备设置回调 */
    public static class DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback {
    }

    /** 注册回调 */
    public static class DongRegisterCallbackImp implements DongCallback.DongRegisterCallback {
        @Override
        public int onRegisterError(int nErrNo) {
            // Every register callback here ignores its argument and returns 0, so a subclass must
            // override any event it needs to act on.
            return 0;
        }

        @Override
        public int onQueryUser(int nReason) {
            return 0;
        }

        @Override
        public int onSmsAuth(int nReason) {
            return 0;
        }

        @Override
        public int onSetSecret(int nResult) {
            return 0;
        }
    }
}
