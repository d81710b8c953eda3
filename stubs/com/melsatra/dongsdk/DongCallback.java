/* Stand-in for the vendor's intercom SDK: the callbacks its account, device, setting and register objects answer to. */
package com.melsatra.dongsdk;

public interface DongCallback {

    interface DongAccountCallback {
        int onAuthenticate(int nType);

        int onUserError(int nErrNo);
    }

    interface DongDeviceCallback {
        int onVideoSucc(int nReason);

        int onUserError(int nErrNo);
    }

    interface DongDeviceSettingCallback {
        int onSystemCommand(int nResult);

        int onUserError(int nErrNo);
    }

    interface DongRegisterCallback {
        int onRegisterError(int nErrNo);

        int onQueryUser(int nReason);

        int onSmsAuth(int nReason);

        int onSetSecret(int nResult);
    }
}
