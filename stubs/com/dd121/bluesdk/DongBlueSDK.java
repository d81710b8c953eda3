/*
 * Stand-in for the vendor's Bluetooth key SDK and for the key device itself, which cannot be had
 * here. It scans the default adapter's bonded devices, "connects" at once, and keeps every frame
 * tunnelled to the key, in order, for a run to read. The key's replies reach the app through the
 * kept sink's onTunnelChannelResult: in a run, that is the host's part.
 */
package com.dd121.bluesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DongBlueSDK {

    private static final DongBlueSDK INSTANCE = new DongBlueSDK();

    private boolean mState;
    private OnBlueDeviceWorkSink mWorkSink;
    private final List<byte[]> mKeyFrames = new ArrayList<>();

    public static DongBlueSDK getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context) {
        mState = true;
        return 0;
    }

    public void finishSDK() {
        mState = false;
    }

    public boolean getSDKState() {
        return mState;
    }

    public void scanBlueDevices(OnScanBlueDeviceSink sink) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.getBondedDevices() == null) {
            return;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            sink.onScanBlueDevice(device);
        }
    }

    public void connectBlueDevice(BluetoothDevice device, OnBlueDeviceWorkSink sink) {
        mWorkSink = sink;
        sink.onConnectBlueDeviceResult(1);
    }

    public void setOnBlueDeviceWorkSink(OnBlueDeviceWorkSink sink) {
        mWorkSink = sink;
    }

    public OnBlueDeviceWorkSink getOnBlueDeviceWorkSink() {
        return mWorkSink;
    }

    /** Hands a frame to the key, which keeps it. */
    public void tunnelChannel(byte[] data) {
        mKeyFrames.add(data.clone());
    }

    /** The frames the key was given, in order (the key's side). */
    public List<byte[]> getKeyFrames() {
        return mKeyFrames;
    }
}
