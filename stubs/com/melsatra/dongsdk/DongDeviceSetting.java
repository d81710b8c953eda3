/*
 * Stand-in for the vendor's intercom SDK device setting (playback, quality, Wi-Fi and other
 * settings of the device it was made on): requests answer 0.
 */
package com.melsatra.dongsdk;

public class DongDeviceSetting {

    public DongDeviceSetting(DongDevice device, DongCallback.DongDeviceSettingCallback callback) {
    }

    public void setSink(DongCallback.DongDeviceSettingCallback callback) {
    }

    public void destroy() {
    }

    public int realtimePlayWithChannelId(int flag, int channelId) {
        return 0;
    }

    public int systemCommand(short sSystemCommand, int lSetting) {
        return 0;
    }

    public int setPassword(String oldPwd, String newPwd) {
        return 0;
    }

    public int setDeviceName(String deviceName) {
        return 0;
    }

    public int doControl(int type) {
        return 0;
    }

    public int setBCHS(int nValue) {
        return 0;
    }

    public int getBCHS() {
        return 0;
    }

    public int setQuality(int nQualityType) {
        return 0;
    }

    public int getQuality() {
        return 0;
    }

    public int setAudioQuality(short nSpkVolume) {
        return 0;
    }

    public int getAudioQuality() {
        return 0;
    }

    public int getDayInfo() {
        return 0;
    }

    public int getHourInfo(int dwDay) {
        return 0;
    }

    public int getMinuteInfo(int dwDay, int nHour) {
        return 0;
    }

    public int playbackPlay(int dwPlaySec) {
        return 0;
    }

    public int setRegisterInfo(String cRegisterServerAddr) {
        return 0;
    }

    public int getRegisterInfo() {
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int seek(int seekTime) {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop(int flag) {
        return 0;
    }

    public int playMotion(int nOn) {
        return 0;
    }

    public int playSpeed(byte cPlaySpeed) {
        return 0;
    }

    public int getWifiList() {
        return 0;
    }

    public int setPlatformWifi(String flag, String ssid, String mac, String pwd) {
        return 0;
    }

    public int forgetPlatformWifi(String flag, String ssid, String mac) {
        return 0;
    }

    public int setDeviceAP(String ssid, String pwd) {
        return 0;
    }
}
