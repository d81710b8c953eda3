/*
 * Keeps one static instance each of a public-network account, a LAN account, a device, a device
 * setting and a register object, and forwards app requests to whichever one a request needs. Each
 * init method stores its callback, destroys any earlier instance of that kind and builds a new
 * one. The order matters: initDongDevice throws unless some account exists and binds to the LAN
 * account when there is one, and initDongDeviceSetting throws unless a device exists. Request
 * methods return an error code (DONG_INSTANCE_ERROR, or -100 in some setting calls) or an empty
 * list when their instance is null. loginOut and requestStopDeice tear the instances down again.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.viewsdk.SDOperation;
import com.selbedex.app.util.LogUtils;

import java.util.ArrayList;

public class DongSDKProxy {

    /**
     * Returned by most request methods when the instance they forward to is null. The methods that
     * forward a void call return 0 otherwise, so 0 only means the call was passed on.
     */
    private static final int DONG_INSTANCE_ERROR = -1000;
    public static final int PLAY_TYPE_AUDIO = 1;
    public static final int PLAY_TYPE_VIDEO = 2;
    public static final int PLAY_TYPE_AUDIO_USER = 4;

    /**
     * Public-network account; most account-level requests go through it, and the login methods
     * call it without a null check of their own.
     */
    private static DongAccount mDongAccount;//公网
    /**
     * Callback last given to initDongAccount or registerAccountCallback; unRegisterAccountCallback
     * compares against it by identity.
     */
    private static DongCallback.DongAccountCallback mDongAccountCallback;

    /**
     * LAN account. initDongDevice prefers it over the public account, and each login method
     * destroys it before logging in.
     */
    private static DongAccount mDongAccountLan;//局域网
    private static DongCallback.DongAccountCallback mDongAccountLanCallback;

    /**
     * Current device; the setting instance is built on it, and requestStopDeice or loginOut
     * destroy it and set it to null.
     */
    private static DongDevice mDongDevice;
    private static DongCallback.DongDeviceCallback mDongDeviceCallback;

    /**
     * Built from the device current at the time initDongDeviceSetting ran; playback, quality,
     * Wi-Fi and other setting requests go through it.
     */
    private static DongDeviceSetting mDongDeviceSetting;
    private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback;

    /**
     * Register object; unlike the device and setting, it needs no account to be created.
     */
    private static DongRegister mDongRegister;
    private static DongCallback.DongRegisterCallback mDongRegisterCallback;

    /**
     * Only static members are used, so all callers share one set of instances.
     */
    private DongSDKProxy() {
    }

    //公网
    public static void initDongAccount(DongCallback.DongAccountCallback accountCallback) {
        // The callback is stored first, then the old account is destroyed, and the new DongAccount
        // gets the same callback.
        mDongAccountCallback = accountCallback;
        if (mDongAccount != null) {
            mDongAccount.destroy();
        }
        mDongAccount = new DongAccount(accountCallback);
    }

    /**
     * True from initDongAccount until loginOut sets the field back to null.
     */
    public static boolean initCompleteDongAccount() {
        return mDongAccount != null;
    }

    /**
     * Does nothing, and records nothing, if no account exists yet. Otherwise the new sink replaces
     * the old one and becomes the callback that a later unregister must match.
     */
    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccount != null) {
            mDongAccountCallback = accountCallbackImp;
            mDongAccount.setSink(accountCallbackImp);
        }
    }

    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccount != null) {
            // Identity check: after registering A and then B, unregistering A leaves B attached,
            // because A is no longer the stored callback. Only the sink is cleared; the stored
            // callback field is left as is.
            if (mDongAccountCallback == accountCallbackImp) {
                mDongAccount.setSink(null);
            }
        }
    }

    //局域网
    public static void initDongAccountLan(DongCallback.DongAccountCallback accountCallback) {
        // Same replace pattern as initDongAccount, applied to the LAN account and its own callback
        // field.
        mDongAccountLanCallback = accountCallback;
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }
        mDongAccountLan = new DongAccount(accountCallback);
    }

    public static boolean initCompleteDongAccountLan() {
        return mDongAccountLan != null;
    }

    public static void registerAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        // Same rules as registerAccountCallback, but for the LAN account.
        if (mDongAccountLan != null) {
            mDongAccountLanCallback = accountCallbackImp;
            mDongAccountLan.setSink(accountCallbackImp);
        }
    }

    public static void unRegisterAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp){
        if (mDongAccountLan != null) {
            // As with the public account, the sink is cleared only when this exact callback is the
            // one last registered.
            if (mDongAccountLanCallback == accountCallbackImp) {
                mDongAccountLan.setSink(null);
            }
        }
    }

    public static void initDongDevice(DongCallback.DongDeviceCallback deviceCallback) {
        // At least one account must exist, or a RuntimeException is thrown before any state
        // changes.
        if (mDongAccountLan == null && mDongAccount == null) {
            throw new RuntimeException("please initDongAccount...");
        }
        mDongDeviceCallback = deviceCallback;
        if (mDongDevice != null) {
            mDongDevice.destroy();
        }
        // When both accounts exist, the LAN account wins. After a login has cleared the LAN
        // account, a new device binds to the public one.
        if (mDongAccountLan != null) {
            mDongDevice = new DongDevice(mDongAccountLan, deviceCallback);
        } else {
            mDongDevice = new DongDevice(mDongAccount, deviceCallback);
        }
    }

    public static boolean initCompleteDongDevice() {
        return mDongDevice != null;
    }

    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp deviceCallbackImp) {
        // Same register rule as the account callbacks, applied to the device sink.
        if (mDongDevice != null) {
            mDongDeviceCallback = deviceCallbackImp;
            mDongDevice.setSink(deviceCallbackImp);
        }
    }

    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp deviceCallbackImp){
        if (mDongDevice != null) {
            // Clears the device sink only if deviceCallbackImp is the callback last stored for the
            // device.
            if (mDongDeviceCallback == deviceCallbackImp) {
                mDongDevice.setSink(null);
            }
        }
    }

    public static void initDongDeviceSetting(DongCallback.DongDeviceSettingCallback deviceSettingCallback) {
        // A device must exist; the throw happens before the callback or the old setting is
        // touched.
        if (mDongDevice == null) {
            throw new RuntimeException("please initDongDevice...");
        }
        mDongDeviceSettingCallback = deviceSettingCallback;
        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
        }
        // The new setting is bound to the device current now. Re-initialising the device later
        // does not rebuild the setting.
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, deviceSettingCallback);
    }

    public static boolean initCompleteDongDeviceSetting() {
        return mDongDeviceSetting != null;
    }

    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp deviceSettingCallbackImp) {
        // Same register rule as the other callbacks, applied to the setting sink.
        if (mDongDeviceSetting != null) {
            mDongDeviceSettingCallback = deviceSettingCallbackImp;
            mDongDeviceSetting.setSink(deviceSettingCallbackImp);
        }
    }

    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp deviceSettingCallbackImp){
        if (mDongDeviceSetting != null) {
            // Clears the setting sink only when the same callback object is passed back.
            if (mDongDeviceSettingCallback == deviceSettingCallbackImp) {
                mDongDeviceSetting.setSink(null);
            }
        }
    }

    public static void intDongRegister(DongCallback.DongRegisterCallback registerCallback) {
        mDongRegisterCallback = registerCallback;
        // Unlike the other init methods, this needs no prior instance. An existing register object
        // is destroyed before it is replaced.
        if (mDongRegister != null) {
            mDongRegister.destroy();
        }
        mDongRegister = new DongRegister(registerCallback);
    }

    public static boolean initCompleteDongRegister() {
        return mDongRegister != null;
    }

    public static void registerDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp registerCallbackImp) {
        if (mDongRegister != null) {
            // Same register rule as the other callbacks, applied to the register sink.
            mDongRegisterCallback = registerCallbackImp;
            mDongRegister.setSink(registerCallbackImp);
        }
    }

    public static void unRegisterDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp registerCallbackImp){
        if (mDongRegister != null) {
            if (mDongRegisterCallback == registerCallbackImp) {
                // Clears the register sink only if registerCallbackImp is still the stored
                // callback.
                mDongRegister.setSink(null);
            }
        }
    }

    /**
     * 开始播放设备，默认显示视频参数
     */
    public static int requestStartPlayDevice(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo) {
        // Always passes true for showVideoParams; it is the same as calling the four-argument form
        // with true.
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.initDeviceConfig(context, surfaceView, deviceInfo, true);
        return 0;
    }

    /**
     * 开始播放设备
     */
    public static int requestStartPlayDevice(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean showVideoParams) {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns 0 once the configuration is handed to the device, not when playback has started.
        mDongDevice.initDeviceConfig(context, surfaceView, deviceInfo, showVideoParams);
        return 0;
    }

    /**
     * 从平台请求设备列表
     */
    public static int requestGetDeviceListFromPlatform() {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Unlike unlock, this returns the account's own result code.
        return mDongAccount.getDeviceListFromPlatform();
    }

    /**
     * 从缓存中获取设备列表信息
     */
    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        if (mDongAccount == null) {
            // Returns a new empty list rather than null, so callers can iterate without a null
            // check.
            return new ArrayList<DeviceInfo>();
        }
        return mDongAccount.getDeviceListFromCache();
    }

    /**
     * 从缓存中获取设备的分组信息
     */
    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache() {
        if (mDongAccount == null) {
            return new ArrayList<InfoGroup>();
        }
        return mDongAccount.getInfoGroupFromCache();
    }

    /**
     * 从缓存中获取设备的分组信息
     */
    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache(int nListType, int dwParentID, boolean bOnlyChild) {
        if (mDongAccount == null) {
            return new ArrayList<InfoGroup>();
        }
        // The list type, parent ID and child-only flag are forwarded unchanged; with no account an
        // empty list comes back.
        return mDongAccount.getInfoGroupFromCache(nListType, dwParentID, bOnlyChild);
    }

    /**
     * 根据用户名和密码进行登录
     */
    public static int login(String name, String pwd) {
        // Each login first destroys the LAN account, so a device created afterwards binds to the
        // public account.
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // The literal "cid" is always passed as the third argument.
        return mDongAccount.login(name, pwd, "cid");
    }

    public static int directLogin(String ip, int port) {
        // Same LAN teardown as login, then a login by address and port.
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        return mDongAccount.directLogin(ip, port);
    }

    public static int indoorLogin(String name, String pwd, int port) {
        // Same LAN teardown, then a login with the fixed "cid" argument plus a port.
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        return mDongAccount.indoorLogin(name, pwd, "cid", port);
    }

    /**
     * 门铃开锁开门接口
     */
    public static int requestUnlock(int deviceID) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The account's result is not returned; 0 only means the unlock was forwarded.
        mDongAccount.unlock(deviceID);
        return 0;
    }

    /**
     * 上报通知状态
     */
    public static int requestReportNotifyStatus(int deviceID, short random, int notifyStatus) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns 0 after forwarding, whatever the account reports.
        mDongAccount.reportNotifyStatus(deviceID, random, notifyStatus);
        return 0;
    }

    public static int requestUnlockRandom(int deviceID, short random) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Like requestUnlock, but passes the random value and returns 0 after forwarding.
        mDongAccount.unlockRandom(deviceID, random);
        return 0;
    }

    /**
     * sdk发送给设备数据接口
     */
    public static int requestSdkTunnel(int deviceID, byte[] bytes) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The byte array is passed to the account as is, and its result code is returned.
        return mDongAccount.sdkTunnel(deviceID, bytes);
    }

    public static int requestGetDownloadUrls(int mac) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The device is identified here by an int named mac, not by a device ID.
        return mDongAccount.getDownloadUrls(mac);
    }

    public static int requestGetDownloadUrlsWithParams(int mac, int startIndex, int getCount) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // startIndex and getCount are forwarded unchanged.
        return mDongAccount.getDownloadUrlsWithParams(mac, startIndex, getCount);
    }

    //注册推送信息
    public static int requestSetPushInfo(int iThirdType) {
        // Logged before the null check, so the log shows a null account when the call then returns
        // the error code.
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:"+mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.setPushInfo(iThirdType);
        return 0;
    }

    public static int requestSetPushInfo(int iThirdType, String strToken) {
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:"+mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Same as the one-argument form, but also passes the token; returns 0 after forwarding.
        mDongAccount.setPushInfo(iThirdType, strToken);
        return 0;
    }

    public static int requestAddDevice(String deviceName, String deviceSerialNum) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // This and the following account requests return the account's own result, or
        // DONG_INSTANCE_ERROR when there is no account.
        return mDongAccount.addDevice(deviceName, deviceSerialNum);
    }

    public static int requestSetDeviceName(int deviceID, String name) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.setDeviceName(deviceID, name);
    }

    public static int requestGetDeviceAuthorizeAccounts(int deviceID) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDeviceAuthorizeAccounts(deviceID);
    }

    public static int requestAuthorize(String userName, int deviceID) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorize(userName, deviceID);
    }

    public static int requestAuthorizeMyself(String deviceName, int deviceID, String room) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorizeMyself(deviceName, deviceID, room);
    }

    public static int requestDeleteDevice(int mainUserId, int mac) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The device is given by mainUserId and mac, not by a device ID.
        return mDongAccount.deleteDevice(mainUserId, mac);
    }



    /**
     * 登出并释放所有实例
     */
    public static void loginOut(){
        // Each instance is destroyed and its field set to null, but the callback fields keep their
        // values. Afterwards every initComplete check returns false, and initDongDevice throws
        // until an account is created again.
        if (mDongAccount != null) {
            mDongAccount.destroy();
            mDongAccount = null;
        }
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
        if (mDongDevice != null) {
            mDongDevice.destroy();
            mDongDevice = null;
        }
        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
            mDongDeviceSetting = null;
        }
        if (mDongRegister != null) {
            mDongRegister.destroy();
            mDongRegister = null;
        }
        LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
    }

    public static int requestIndoorBindDevice(int bindCount, String bindInfo) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Forwards bindCount and bindInfo as given.
        return mDongAccount.indoorBindDevice(bindCount, bindInfo);
    }

    public static int requestLanDeviceListFromPlatform() {
        // The LAN methods below mirror the public-account ones, but use the LAN account and its
        // own error checks.
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
        if (mDongAccountLan == null) {
            return new ArrayList<DeviceInfo>();
        }
        // An empty list, not null, when there is no LAN account.
        return mDongAccountLan.getDeviceListFromCache();
    }

    public static int requestLanExploreLogin(int deviceID, String strUserName, String strPWd) {
        // Forwards deviceID, strUserName and strPWd to the LAN account and returns its result.
        return mDongAccountLan.lanExploreLogin(deviceID, strUserName,
                strPWd);
    }

    public static void requestLanLoginOut() {
        // Has the same effect as clearDongAccountLan.
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
    }

    public static int requestLanStartScan() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.lanStartScan();
    }

    public static int requestLanStopScan() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.lanStopScan();
    }

    public static int requestLanFlush() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.lanFlush();
    }


    /**
     * Called by login, directLogin and indoorLogin before they use the public account.
     */
    public static void clearDongAccountLan(){
        // The LAN account is destroyed before its reference is dropped, as in requestLanLoginOut.
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }
        // The field is set to null even when it was already null, so this can be called any number
        // of times.
        mDongAccountLan = null;
    }

    public static int requestLanAddDevice(String deviceName, String deviceSerialNum) {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.addDevice(deviceName, deviceSerialNum);
    }

    @Deprecated
    public static int requestRealtimePlay(int flag) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.realtimePlayWithChannelId(flag, 0);
    }

    public static int requestRealtimePlayWithChannelId(int flag, int channelId) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.realtimePlayWithChannelId(flag, channelId);
    }

    /**
     * 系统命令
     */
    public static int requestSystemCommand(short sSystemCommand, int lSetting) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.systemCommand(sSystemCommand, lSetting);
    }

    /**
     * 密码修改
     */
    public static int requestSetPassword(String oldPwd, String newPwd) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setPassword(oldPwd, newPwd);
    }

    /**
     * 设备名称修改
     */
    public static int requestSetDeviceName(String deviceName) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setDeviceName(deviceName);
    }

    /**
     * DO控制，默认参数1
     */
    public static int requestDOControl() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Uses 1 as the control type; requestDOControl(1) does the same.
        return mDongDeviceSetting.doControl(1);
    }

    public static int requestDOControl(int type) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.doControl(type);
    }

    /**
     * 设置亮色度对比度
     */
    public static int requestSetBCHS(int nValue) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setBCHS(nValue);
    }

    /**
     * 获取亮色度对比度
     */
    public static int requestGetBCHS() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getBCHS();
    }

    /**
     * 画质的设置
     */
    public static int requestSetQuality(int nQualityType) {
        if (mDongDeviceSetting == null) {
            // Returns -100 here, not DONG_INSTANCE_ERROR, when no setting exists.
            return -100;
        }
        return mDongDeviceSetting.setQuality(nQualityType);
    }

    public static int requestGetQuality() {
        if (mDongDeviceSetting == null) {
            // Also -100 when there is no setting instance.
            return -100;
        }
        return mDongDeviceSetting.getQuality();
    }

    /**
     * 音频质量设置
     */
    public static int requestSetAudioQuality(short nSpkVolume) {
        if (mDongDeviceSetting == null) {
            // -100 without a setting; the matching getter below returns DONG_INSTANCE_ERROR
            // instead.
            return -100;
        }
        return mDongDeviceSetting.setAudioQuality(nSpkVolume);
    }

    public static int requestGetAudioQuality() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getAudioQuality();
    }

    /**
     * 获取录像日期
     */
    public static int requestGetDayInfo() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Playback lookups form a chain of inputs: days from getDayInfo, then hours for a dwDay,
        // then minutes for a dwDay and nHour.
        return mDongDeviceSetting.getDayInfo();
    }

    /**
     * 获取录像时间
     */
    public static int requestGetHourInfo(int dwDay) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getHourInfo(dwDay);
    }

    /**
     * 获取每个时间点的录像信息
     */
    public static int requestGetMinuteInfo(int dwDay, int nHour) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getMinuteInfo(dwDay, nHour);
    }

    /**
     * 播放录像
     */
    public static int requestPlaybackPlay(int dwPlaySec) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // dwPlaySec is forwarded unchanged to start recorded playback.
        return mDongDeviceSetting.playbackPlay(dwPlaySec);
    }

    /**
     * 设置中心服务器地址接口
     */
    public static int requestSetRegisterInfo(String cRegisterServerAddr) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setRegisterInfo(cRegisterServerAddr);
    }

    /**
     * 获取中心服务器地址接口
     */
    public static int requestGetRegisterInfo() {
        if (mDongDeviceSetting == null) {
            // -100 when there is no setting instance.
            return -100;
        }
        return mDongDeviceSetting.getRegisterInfo();
    }

    /**
     * 暂停
     */
    public static int requestPause() {
        if (mDongDeviceSetting == null) {
            // -100 when there is no setting instance.
            return -100;
        }
        return mDongDeviceSetting.pause();
    }

    /**
     * 跳转播放
     */
    public static int requestSeek(int seekTime) {
        if (mDongDeviceSetting == null) {
            // -100 when there is no setting instance; seekTime is forwarded unchanged.
            return -100;
        }
        return mDongDeviceSetting.seek(seekTime);
    }

    /**
     * 恢复播放
     */
    public static int requestResume() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.resume();
    }

    /**
     * 停止
     */
    public static int requestStop(int flag) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // requestStopDeice calls this with flag 7 before it tears down the device.
        return mDongDeviceSetting.stop(flag);
    }

    /**
     * 移动报警开关的控制
     */
    public static int requestPlayMotion(int nOn) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.playMotion(nOn);
    }

    /**
     * Same guard and error code as the request methods, despite having no request prefix.
     */
    public static int playSpeed(byte cPlaySpeed) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.playSpeed(cPlaySpeed);
    }

    /**
     * 获取wifi列表
     */
    public static int requestGetWifiList() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getWifiList();
    }

    /**
     * 设置平台上面的WIFI
     */
    public static int requestSetPlatformWifi(String flag, String ssid, String mac, String pwd) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // All four strings are forwarded unchanged; requestForgetPlatformWifi takes the same
        // values without the password.
        return mDongDeviceSetting.setPlatformWifi(flag, ssid, mac, pwd);
    }

    /**
     * 从平台上面删除WIFI
     */
    public static int requestForgetPlatformWifi(String flag, String ssid, String mac) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.forgetPlatformWifi(flag, ssid, mac);
    }

    /**
     * 设备端WIFI连接
     */
    public static int requestSetDeviceAP(String ssid, String pwd) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setDeviceAP(ssid, pwd);
    }

    /**
     * 停止设备播放并释放设备及设置实例
     */
    public static void requestStopDeice() {
        // Does nothing unless the device exists. A device without a setting is still stopped and
        // destroyed.
        if (mDongDevice == null) {
            return;
        }
        // If no setting exists, this returns the error code, which is ignored, and the teardown
        // goes on.
        requestStop(7);
        // Order: stop playback through the setting, stop the device, release echo cancellation,
        // destroy the device, then destroy the setting. Both fields are set to null only at the
        // end.
        mDongDevice.stopDevice();
        mDongDevice.releaseTheEchoCancellation();
        mDongDevice.destroy();
        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
        }
        mDongDevice = null;
        mDongDeviceSetting = null;
    }

    public static String requestTakePicture(String picPath, DeviceInfo deviceInfo) {
        String access = null;
        try {
            // Uses getBitmap(false), while requestTakeOnePicture uses getBitmap(true). Any
            // exception is printed and null is returned.
            access = SDOperation.captureAccess(picPath, deviceInfo.deviceSerialNO, mDongDevice.getBitmap(false));
            LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:" + access);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return access;
    }

    public static String requestTakeOnePicture(String picPath, DeviceInfo deviceInfo) {
        String takeOnePicture = null;
        try {
            // As in requestTakePicture, any exception during capture leaves the returned value
            // null.
            takeOnePicture = SDOperation.captureOnePicture(picPath, deviceInfo.deviceSerialNO, mDongDevice.getBitmap(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return takeOnePicture;
    }

    public static int requestOpenRecord() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The record, sound and mic methods below all return 0 after forwarding and ignore any
        // device result.
        mDongDevice.openRecord();
        return 0;
    }

    public static int requestCloseRecord() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.closeRecord();
        return 0;
    }

    public static int requestOpenPhoneSound() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.openPhoneSound();
        return 0;
    }

    public static int requestClosePhoneSound() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.closePhoneSound();
        return 0;
    }

    public static int requestReleaseAudio() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Forwards to releaseAudio on the device and returns 0.
        mDongDevice.releaseAudio();
        return 0;
    }

    public static int requestOpenPhoneMic() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.openPhoneMic();
        return 0;
    }

    public static int requestClosePhoneMic() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.closePhoneMic();
        return 0;
    }

    public static int requestGetVideoWidth(){
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns DONG_INSTANCE_ERROR, a negative value, when there is no device, so it cannot be
        // mistaken for a width.
        return mDongDevice.getVideoWidth();
    }

    public static int requestGetVideoHight(){
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Same negative error code as the width when there is no device.
        return mDongDevice.getVideoHight();
    }

    /**
     * 注册模块 开始
     */
    public static int requestQueryUser(String userName) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The register requests need only intDongRegister to have run, not any account.
        return mDongRegister.queryUser(userName);
    }

    public static int requestSmsAuth(String random, String phoneNum) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // random and phoneNum are forwarded in that order.
        return mDongRegister.smsAuth(random, phoneNum);
    }

    public static int requestSetSecret(String password, String userName) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The password comes before the user name, the reverse of the login methods.
        return mDongRegister.setSecret(password, userName);
    }
}
