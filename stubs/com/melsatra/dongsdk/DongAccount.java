/*
 * Stand-in for the vendor's intercom SDK account (public or LAN), a client of the vendor's platform,
 * which is not to be had: requests answer 0 and the lists are the ones it holds (empty).
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoGroup;

import java.util.ArrayList;

public class DongAccount {

    private final ArrayList<DeviceInfo> mDevices = new ArrayList<>();
    private final ArrayList<InfoGroup> mGroups = new ArrayList<>();

    public DongAccount(DongCallback.DongAccountCallback callback) {
    }

    public void setSink(DongCallback.DongAccountCallback callback) {
    }

    public void destroy() {
    }

    public int login(String name, String pwd, String cid) {
        return 0;
    }

    public int directLogin(String ip, int port) {
        return 0;
    }

    public int indoorLogin(String name, String pwd, String cid, int port) {
        return 0;
    }

    public int getDeviceListFromPlatform() {
        return 0;
    }

    public ArrayList<DeviceInfo> getDeviceListFromCache() {
        return mDevices;
    }

    public ArrayList<InfoGroup> getInfoGroupFromCache() {
        return mGroups;
    }

    public ArrayList<InfoGroup> getInfoGroupFromCache(int nListType, int dwParentID, boolean bOnlyChild) {
        return mGroups;
    }

    public int unlock(int deviceID) {
        return 0;
    }

    public int reportNotifyStatus(int deviceID, short random, int notifyStatus) {
        return 0;
    }

    public int unlockRandom(int deviceID, short random) {
        return 0;
    }

    public int sdkTunnel(int deviceID, byte[] bytes) {
        return 0;
    }

    public int getDownloadUrls(int mac) {
        return 0;
    }

    public int getDownloadUrlsWithParams(int mac, int startIndex, int getCount) {
        return 0;
    }

    public int setPushInfo(int iThirdType) {
        return 0;
    }

    public int setPushInfo(int iThirdType, String strToken) {
        return 0;
    }

    public int addDevice(String deviceName, String deviceSerialNum) {
        return 0;
    }

    public int setDeviceName(int deviceID, String name) {
        return 0;
    }

    public int getDeviceAuthorizeAccounts(int deviceID) {
        return 0;
    }

    public int authorize(String userName, int deviceID) {
        return 0;
    }

    public int authorizeMyself(String deviceName, int deviceID, String room) {
        return 0;
    }

    public int deleteDevice(int mainUserId, int mac) {
        return 0;
    }

    public int indoorBindDevice(int bindCount, String bindInfo) {
        return 0;
    }

    public int lanExploreLogin(int deviceID, String strUserName, String strPWd) {
        return 0;
    }

    public int lanStartScan() {
        return 0;
    }

    public int lanStopScan() {
        return 0;
    }

    public int lanFlush() {
        return 0;
    }
}
