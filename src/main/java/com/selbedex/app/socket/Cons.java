/*
 * Constants for the Bluetooth frame protocol: result codes, the protocol version byte written into
 * every header, the six-byte header length, the command codes, and the 20-byte cap that Packet
 * uses when splitting bind frames.
 */
package com.selbedex.app.socket;

/**
 * 常量类
 * 
 * 
 */
public class Cons {

    /** 成功 **/
    public static final int RESULT_SUCCESS = 1;
    /** 错误 **/
    public static final int RESULT_ERROR = 2;
    /** 报文格式异常 **/
    public static final int RESULT_PKG_ERROR = 3;
    /** 此终端已绑定一张车卡 **/
    public static final int RESULT_BINDING_ALREADY_ERROR = 4;
    /** 本车卡已注册过 **/
    public static final int RESULT_CARD_REGISTERED_ERROR = 5;
    /** 头 **/
    public static final byte PROTOCOL_VERSION = (byte)0x01;
    /**
     * These are the six bytes Packet.packetHeader writes; Packet subtracts 2 from sums built on
     * this value to get the header's length byte.
     */
    public static final int PACKET_HEADER_LENGTH = 6;//start byte,length,command,protocol version,totalseg, subseg
    /**
     * Request commands are odd, and each response code is its request plus one.
     */
    public static final byte CMD_GET_SN_REQUEST = (byte)0x01;
    public static final byte CMD_GET_SN_RESPONSE = (byte)0x02;
    public static final byte CMD_GET_AUTH_CARD_REQUEST = (byte)0x03;
    public static final byte CMD_GET_AUTH_CARD_RESPONSE = (byte)0x04;
    public static final byte CMD_GET_SEND_BIND_REQUEST = (byte)0x05;
    public static final byte CMD_GET_SEND_BIND_RESPONSE = (byte)0x06;
    public static final byte CMD_GET_RESET_REQUEST = (byte)0x07;
    public static final byte CMD_GET_RESET_RESPONSE = (byte)0x08;
    public static final byte CMD_GET_UNLOCK_REQUEST = (byte)0x11;
    public static final byte CMD_GET_UNLOCK_RESPONSE = (byte)0x12;

    public static final int MAX_BLUE_TRANSFER_LEN = 20;

}
