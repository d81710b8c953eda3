/*
 * Sends the frames that Packet builds to the device through DongBlueSDK.tunnelChannel, and routes
 * received bytes to one shared Parser. The single-frame requests clear the parser's data map
 * before sending. The bind and unlock senders push a list of segments and wait 200 ms between them
 * on the calling thread, so those calls block. processData installs the given callback on the same
 * parser before parsing, so the most recent callback gets the results. Every sender returns the
 * bytes it handed to tunnelChannel.
 */
package com.selbedex.app.socket;

import com.dd121.bluesdk.DongBlueSDK;
import com.selbedex.app.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 蓝牙报文发送与接收处理
 *
 */
public class BlueDataManager {
    /**
     * Shared by every call in this class; its callback is replaced on each processData call.
     */
    private static Parser mParser = new Parser();

    public BlueDataManager() {
    }

    public static byte[] requestGetSN() {
        Packet packet = new Packet();
        byte[] callPkt = packet.getSNRequest();
        resetDataMap();

        DongBlueSDK.getInstance().tunnelChannel(callPkt);

        return callPkt;
    }

    public static byte[] requestAuthCard() {
        Packet packet = new Packet();
        byte[] callPkt = packet.getAuthCardRequest();
        resetDataMap();
        DongBlueSDK.getInstance().tunnelChannel(callPkt);

        return callPkt;
    }

    /**
     * 发送车卡的绑定信息给车卡
     *
     * @param card
     */
    public static ArrayList<byte[]> sendBindInfo2Device(String card) {
        Packet packet = new Packet();
        ArrayList<byte[]> callPktList = packet.sendBindInfoRequest(card);
        int len = callPktList.size();
        // Frames go out in list order, segment 1 first, and the pause is skipped after the last
        // one, so three segments block for about 400 ms.
        for (int i = 0; i < len; i++){
            System.out.println();
            byte[] data = callPktList.get(i);
            System.out.print("tunnelChannel sendBindInfo2Device[");
            for (int k = 0; k < data.length; k++){
                System.out.print("["+k+"]"+"="+data[k]);
            }
            System.out.println("]");
            DongBlueSDK.getInstance().tunnelChannel(data);
            if (i < len-1){
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        for (byte[] b : callPktList){
            LogUtils.i("BlueDataManager.class->sendBindInfo2Device()->b:"
                    + Arrays.toString(b));
        }

        return callPktList;
    }

    /**
     * Sends the reset frame the way requestGetSN sends its own, after resetting the parser's data
     * map.
     */
    public static byte[] resetDeviceRequest(){
        Packet packet = new Packet();
        byte[] callPkt = packet.resetDeviceRequest();
        resetDataMap();
        DongBlueSDK.getInstance().tunnelChannel(callPkt);
        return callPkt;
    }

    public static ArrayList<byte[]> unlockRequest(String phone, Short randomCode){
        Packet packet = new Packet();
        ArrayList<byte[]> callPktList = packet.unlockRequest(phone, randomCode);
        int len = callPktList.size();
        // Same segment-by-segment send as the bind path, with the same 200 ms gap; this method
        // does not call resetDataMap.
        for (int i = 0; i < len; i++){
            System.out.println();
            byte[] data = callPktList.get(i);
            System.out.print("tunnelChannel unlockRequest[");
            for (int k = 0; k < data.length; k++){
                System.out.print("["+k+"]"+"="+data[k]);
            }
            System.out.println("]");
            DongBlueSDK.getInstance().tunnelChannel(data);
            if (i < len-1){
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return callPktList;
    }

    /**
     * 处理接收到的ble数据
     *
     * @param bytes
     */
    public static void processData(byte[] bytes, OnReceiveBlueDataCallback callback) {
        // An IOException from parsing is printed here and never reaches the caller.
        try {
            mParser.setCallback(callback);
            mParser.parseReceiveData(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single-frame senders call this before each tunnelChannel send.
     */
    public static void resetDataMap(){
        if (mParser != null){
            mParser.resetDataMap();
        }
    }
}
