/* Stand-in for the vendor's Bluetooth key SDK: the connection and data callback. */
package com.dd121.bluesdk;

public interface OnBlueDeviceWorkSink {
    void onConnectBlueDeviceResult(int result);

    void onDisConnectedBlueDevice();

    void onTunnelChannelResult(int result, String data);
}
