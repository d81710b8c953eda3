/* Stand-in for the vendor's Bluetooth key SDK: the scan callback. */
package com.dd121.bluesdk;

import android.bluetooth.BluetoothDevice;

public interface OnScanBlueDeviceSink {
    void onScanBlueDevice(BluetoothDevice bluetoothDevice);
}
