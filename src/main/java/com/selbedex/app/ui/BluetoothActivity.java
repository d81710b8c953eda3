/*
 * Scans for Bluetooth devices through DongBlueSDK, lists them, and connects to the one tapped.
 * After a successful connection BlueDataManager requests the key's card number. The reply comes
 * back through onTunnelChannelResult, BlueDataManager.processData and then onGetAuthCard. On
 * success the card number is returned to the caller as extra "authCard" with result code 9. The
 * SDK is initialised in initView and again whenever getSDKState reports it is not ready, and it is
 * finished before each rescan and in onDestroy.
 */
package com.selbedex.app.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dd121.bluesdk.DongBlueSDK;
import com.dd121.bluesdk.OnBlueDeviceWorkSink;
import com.dd121.bluesdk.OnScanBlueDeviceSink;
import com.dd121.community.R;
import com.selbedex.app.adapter.ScanBluetoothAdapter;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.socket.BlueDataManager;
import com.selbedex.app.socket.Cons;
import com.selbedex.app.socket.OnReceiveBlueDataCallback;
import com.selbedex.app.util.LogUtils;

public class BluetoothActivity extends BaseActivity implements OnScanBlueDeviceSink,
        OnReceiveBlueDataCallback, OnBlueDeviceWorkSink, View.OnClickListener {
    private RecyclerView mRlvBluetooth;
    private ScanBluetoothAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    @Override
    public void initView() {
        //初始化蓝牙sdk
        int result = DongBlueSDK.getInstance().initSDK(BaseApplication.context());
        LogUtils.i("BluetoothActivity.class->initDongBlueSDK()->result:" + result);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);

        mRlvBluetooth = (RecyclerView) findViewById(R.id.rlv_bluetooth);
        mRlvBluetooth.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new ScanBluetoothAdapter(this);
        mRlvBluetooth.setAdapter(mAdapter);
        // Connection, disconnection and data callbacks from the SDK are delivered to this
        // activity.
        DongBlueSDK.getInstance().setOnBlueDeviceWorkSink(this); //设置蓝牙回调
        mAdapter.setOnItemClickListener(new ScanBluetoothAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-initialises the SDK if it is not ready, for example after a refresh has
                // finished it.
                if (!DongBlueSDK.getInstance().getSDKState()) {
                    DongBlueSDK.getInstance().initSDK(BaseApplication.context());
                }
                BluetoothDevice device = mAdapter.getDevice(position);
                String name = device.getName();
                String address = device.getAddress();
                LogUtils.i("BluetoothActivity.class->onItemClick()->device:name:" + name + ",address:" + address);
                // The outcome is reported to onConnectBlueDeviceResult.
                DongBlueSDK.getInstance().connectBlueDevice(device, BluetoothActivity.this);

            }
        });
        scanBlueDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK when the screen goes away.
        DongBlueSDK.getInstance().finishSDK();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_refresh:
                if (DongBlueSDK.getInstance().getSDKState()) {
                    // The SDK is finished before a rescan, and scanBlueDevice initialises it
                    // again.
                    DongBlueSDK.getInstance().finishSDK();
                }
                scanBlueDevice();
                break;
        }
    }

    private void scanBlueDevice() {
        // Clears the list first, so a rescan shows only devices found this time.
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        if (!DongBlueSDK.getInstance().getSDKState()) {
            DongBlueSDK.getInstance().initSDK(this);
        }
        // Each found device is reported separately to onScanBlueDevice.
        DongBlueSDK.getInstance().scanBlueDevices(this);
    }

    //扫描到蓝牙设备
    @Override
    public void onScanBlueDevice(BluetoothDevice bluetoothDevice) {
        mAdapter.addDevice(bluetoothDevice);
    }

    /**
     * 连接蓝牙钥匙的回调函数
     * @param result 连接成功返回值为1
     */
    @Override
    public void onConnectBlueDeviceResult(int result) {
        LogUtils.i("BluetoothActivity.class->onConnectBlueDeviceResult()->result:" + result);
        if (result == 1) {
            BaseApplication.showToastShortInBottom("蓝牙连接成功");
            // Only a result of 1 triggers the card-number request; its reply arrives through
            // onTunnelChannelResult.
            BlueDataManager.requestAuthCard();
        }

    }

    @Override
    public void onDisConnectedBlueDevice() {
        //蓝牙断开回调
        LogUtils.i("BluetoothActivity.class->onDisConnectedBlueDevice()");
        BaseApplication.showToastShortInBottom("蓝牙断开");
        // Any disconnect closes the screen without returning a result.
        finish();

    }

    /**
     * 数据透传回调函数
     * @param data 蓝牙钥匙返回的数据
     */
    @Override
    public void onTunnelChannelResult(int result, String data) {
        try {
            // ISO-8859-1 maps each character 0–255 to exactly one byte, so this recovers the raw
            // bytes carried in the string.
            BlueDataManager.processData(data.getBytes("ISO-8859-1"), this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("BluetoothActivity.class->onTunnelChannelResult e:" + e.toString());
        }
    }

    @Override
    public void onGetSN(int result, String sn) {

    }

    /**
     * 获取钥匙卡号的回调函数
     * @param result 获取钥匙卡号成功返回值为1
     * @param authCard 蓝牙钥匙的卡号信息
     */
    @Override
    public void onGetAuthCard(int result, String authCard) {
        LogUtils.i("BluetoothActivity.class->onGetAuthCard()->authCard:" + authCard);
        switch (result) {
            case Cons.RESULT_SUCCESS:
                // Reuses the launching intent as the result carrier, adding "authCard".
                Intent intent = getIntent();
                intent.putExtra("authCard", authCard);
                setResult(9, intent);
                finish();
                break;
            case Cons.RESULT_ERROR:
                BaseApplication.showToastShortInBottom("卡号获取失败,请重试");
                break;
            case Cons.RESULT_CARD_REGISTERED_ERROR:
                BaseApplication.showToastShortInBottom("该卡已被注册，请换卡重试");
                break;
        }
    }

    @Override
    public void onGetSendBind(int result) {

    }

    @Override
    public void onGetResetResponse(int result) {

    }

    @Override
    public void onGetUnlockResponse(int result) {

        //开锁结果的回调
        LogUtils.i("BluetoothActivity.class->onGetUnlockResponse()->result:" + result);
        // Result codes other than success and error are ignored.
        switch (result) {
            case Cons.RESULT_SUCCESS:
                BaseApplication.showToastShortInBottom("开锁成功");
                break;
            case Cons.RESULT_ERROR:
                BaseApplication.showToastShortInBottom("开锁失败");
                break;
        }
    }
}
