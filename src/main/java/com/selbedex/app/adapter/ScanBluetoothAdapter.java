/*
 * Lists Bluetooth devices found by a scan, owning its own list and ignoring repeats, with
 * BaseLoadAdapter's load footer.
 */
package com.selbedex.app.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dd121.community.R;

import java.util.ArrayList;

/**
 * 扫描到的蓝牙设备列表适配器
 */
public class ScanBluetoothAdapter extends BaseLoadAdapter<BluetoothDevice> {

    public ScanBluetoothAdapter(Context context) {
        super(context, new ArrayList<BluetoothDevice>());
    }

    /** 同一设备只添加一次 */
    public void addDevice(BluetoothDevice device) {
        // Repeats are detected with BluetoothDevice.equals, which compares hardware addresses.
        if (!getData().contains(device)) {
            getData().add(device);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // No refresh is triggered; the caller must notify the adapter before the empty list is
        // shown.
        getData().clear();
    }

    public BluetoothDevice getDevice(int position) {
        // Positions run over devices only; the footer position is out of range and throws.
        return getData().get(position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bluetooth;
    }

    @Override
    protected void bindItem(View itemView, BluetoothDevice item) {
        ((TextView) itemView.findViewById(R.id.tv_bluetooth_name)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.tv_bluetooth_address)).setText(item.getAddress());
    }
}
