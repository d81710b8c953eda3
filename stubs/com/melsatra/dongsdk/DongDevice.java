/*
 * Stand-in for the vendor's intercom SDK device (a door station's video and audio), bound to the
 * account it was made on: requests answer 0; its picture is a small blank frame once it plays.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public class DongDevice {

    final DongAccount mAccount;
    private Bitmap mFrame;

    public DongDevice(DongAccount account, DongCallback.DongDeviceCallback callback) {
        mAccount = account;
    }

    public void setSink(DongCallback.DongDeviceCallback callback) {
    }

    public void destroy() {
        mFrame = null;
    }

    public int initDeviceConfig(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean showVideoParams) {
        mFrame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        return 0;
    }

    public int stopDevice() {
        mFrame = null;
        return 0;
    }

    public Bitmap getBitmap(boolean original) {
        return mFrame;
    }

    public int releaseTheEchoCancellation() {
        return 0;
    }

    public int openRecord() {
        return 0;
    }

    public int closeRecord() {
        return 0;
    }

    public int openPhoneSound() {
        return 0;
    }

    public int closePhoneSound() {
        return 0;
    }

    public int releaseAudio() {
        return 0;
    }

    public int openPhoneMic() {
        return 0;
    }

    public int closePhoneMic() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHight() {
        return 0;
    }
}
