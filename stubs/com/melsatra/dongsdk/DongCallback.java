/*
 * Stand-in for the vendor's intercom SDK: the callbacks its account, device, setting and register
 * objects answer to. Nothing here calls into the first three, so they hold no members.
 */
package com.melsatra.dongsdk;

public interface DongCallback {

    interface DongAccountCallback {
    }

    interface DongDeviceCallback {
    }

    interface DongDeviceSettingCallback {
    }

    interface DongRegisterCallback {
        int onRegisterError(int nErrNo);

        int onQueryUser(int nReason);

        int onSmsAuth(int nReason);

        int onSetSecret(int nResult);
    }
}
