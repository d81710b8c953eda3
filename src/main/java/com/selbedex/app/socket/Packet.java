/*
 * Builds the request frames sent over Bluetooth. Every frame starts with the six-byte header from
 * packetHeader: start byte 'j', length, command, protocol version, total segments and segment
 * number. A 4-byte seconds timestamp and the command data follow, and one checksum byte from CRC
 * over everything before it closes the frame. All builders share one ByteInput and restart it in
 * packetHeader, so one Packet instance builds one frame at a time. Bind and unlock data is split
 * into numbered segments that share a single timestamp.
 */
package com.selbedex.app.socket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 报文体封装 起始符(1字节),报文长度(1字节),命令(1字节),协议版本号(1字节),总段数(1字节),段序号(1字节)
 *
 * 
 */
public class Packet {
    /**
     * Write buffer reused by every builder; each frame begins with initOffset in packetHeader, so
     * calls on one instance must not interleave.
     */
    private ByteInput mByteInput = new ByteInput();

    /**================================ 公共报文头 ================================**/
    private void packetHeader(byte length, byte cmd, byte totalSeg, byte subSeg){
        // The length byte excludes the start and length bytes: getSNRequest writes 6 header + 4
        // timestamp + 1 checksum = 11 bytes, so it passes 9.
        mByteInput.initOffset();
        mByteInput.putByte((byte)'j');
        mByteInput.putByte(length);//不含起始符和长度字节的报文长度
        mByteInput.putByte(cmd);
        mByteInput.putByte(Cons.PROTOCOL_VERSION);//协议版本号
        mByteInput.putByte(totalSeg);//segNumble total
        mByteInput.putByte(subSeg);//segNumble num
    }

    /**
     * CMD_GET_SN_REQUEST = (byte)0x01;
     * @return
     */
    public byte[] getSNRequest(){
        packetHeader((byte)9, Cons.CMD_GET_SN_REQUEST, (byte)1,
                (byte)1);

        // Seconds since the epoch, narrowed to int, written as the 4 bytes after the header.
        int timestamp = (int) (System.currentTimeMillis()/1000);
        System.out.println("Packet.class--->>>getSNRequest currentTimeMillis="+timestamp);
        mByteInput.putInt(timestamp);
        // The checksum covers every byte so far, start byte included; the cast keeps its low 8
        // bits before it is appended as the last byte.
        byte[] copyBytes = mByteInput.getCopyBytes();
        //crc
        byte crc = (byte) CRC.myCrc16Check(copyBytes, copyBytes.length);
        mByteInput.putByte(crc);

        System.out.println("Packet.class--->>>getSNRequest " +
                "crc:"+crc + ",currentTimeMillis:"
                +timestamp);
        byte[] copyBytes2 = mByteInput.getCopyBytes();
        System.out.print("[");
        for (int i = 0; i < copyBytes2.length; i++){
            System.out.print(i+"="+copyBytes2[i]);
        }
        System.out.println("]");
        return copyBytes2;
    }

    /**
     * CMD_GET_AUTH_CARD_REQUEST = (byte)0x03;
     * @return
     */
    public byte[] getAuthCardRequest(){
        // Same layout as the SN request plus a one-byte transaction id of 1, giving 12 bytes and a
        // length byte of 10.
        packetHeader((byte)10, Cons.CMD_GET_AUTH_CARD_REQUEST, (byte)1,
                (byte)1);

        long currentTimeMillis = System.currentTimeMillis()/1000;
        mByteInput.putInt(currentTimeMillis);
        //transid
        mByteInput.putByte((byte) 1);
        //crc
        byte crc = (byte) CRC.myCrc16Check(mByteInput.getCopyBytes(), mByteInput.getLength());
        mByteInput.putByte(crc);
        
        System.out.println("Packet.class--->>>getAuthCardRequest " +
                "crc:"+crc + ",currentTimeMillis:"
                +currentTimeMillis);

        byte[] copyBytes = mByteInput.getCopyBytes();
        System.out.print("[");
        for (int i = 0; i < copyBytes.length; i++){
            System.out.print(i+"="+copyBytes[i]);
        }
        System.out.println("]");
        return copyBytes;
    }

    /**
     * CMD_GET_SEND_BIND_REQUEST = (byte)0x05;
     * @param card
     * @return
     */
    public ArrayList<byte[]> sendBindInfoRequest(String card){
        ArrayList<byte[]> byteList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis()/1000;
        // Fixed bytes per bind frame: 6 + 4 + 1 = 11, which leaves 20 - 11 = 9 card characters per
        // frame; the length-byte base is 11 - 2 = 9.
        int pkgFixLen = Cons.PACKET_HEADER_LENGTH + 4 + 1;//头+4个字节的时间戳+1个字节的crc
        int cardLen = card.length();

        int onePkgCardMaxRemainLen = Cons.MAX_BLUE_TRANSFER_LEN - pkgFixLen;
        int onePkgLenParamMinFixLen = Cons.PACKET_HEADER_LENGTH + 4 + 1 - 2;//头+4个字节的时间戳+1个字节的crc,不含起始符和长度字节
        System.out.println("Packet.class--->>>sendBindInfoRequest " +
                "pkgFixLen:"+pkgFixLen + ",cardLen:"
                + cardLen +",onePkgCardMaxRemainLen:"
                + onePkgCardMaxRemainLen+",onePkgLenParamMinFixLen:"
                + onePkgLenParamMinFixLen+",currentTimeMillis:"
                + currentTimeMillis);

        // Cards of up to 9 characters fit in one frame marked segment 1 of 1; a 5-character card
        // gives length byte 14 and a 16-byte frame.
        if (cardLen <= onePkgCardMaxRemainLen){//判断车卡内容的长度是否在一个包里
            int socketLen = onePkgLenParamMinFixLen + cardLen;
            packetHeader((byte)socketLen, Cons.CMD_GET_SEND_BIND_REQUEST, (byte)1,
                    (byte)1);
            mByteInput.putInt(currentTimeMillis);
            // The length byte counts one byte per card character, which matches ISO-8859-1, a
            // one-byte-per-character charset.
            mByteInput.putString(card, "ISO-8859-1");

            byte crc = (byte) CRC.myCrc16Check(mByteInput.getCopyBytes(),
                    mByteInput.getLength());
            mByteInput.putByte(crc);
            System.out.println("Packet.class--->>>sendBindInfoRequest " +
                    "crc:"+crc + ",currentTimeMillis:"
                    +currentTimeMillis + ",card:" + card);

            // The single-frame case returns a one-element list.
            byteList.add(mByteInput.getCopyBytes());

        }else{//不在在一个包里
            // Ceiling division: a 20-character card gives 20 / 9 = 2 remainder 2, so 3 segments.
            int totalSeg = cardLen / onePkgCardMaxRemainLen;
            if ((cardLen % onePkgCardMaxRemainLen) != 0){
                totalSeg ++;
            }
            System.out.println("Packet.class--->>>sendBindInfoRequest " +
                    "totalSeg:"+totalSeg);
            for (int i = 0; i < totalSeg; i++){
                int lenValue;//每个时间戳头和crc之后的包的长度
                // The last segment carries the leftover characters: 20 - 2 * 9 = 2, so the length
                // bytes are 18, 18 and 11, and the frames are 20, 20 and 13 bytes.
                if (i == totalSeg-1){//最后一个包
                    lenValue = cardLen - (totalSeg - 1) * onePkgCardMaxRemainLen;
                }else{
                    lenValue = onePkgCardMaxRemainLen;//每个时间戳头和crc之后的包的长度
                }

                int socketLen = onePkgLenParamMinFixLen + lenValue;

                // Segment numbers run from 1 to totalSeg; any count above 127 wraps negative in
                // the byte cast.
                packetHeader((byte)socketLen, Cons.CMD_GET_SEND_BIND_REQUEST, (byte)totalSeg,
                        (byte) (i+1));
                System.out.println("Packet.class--->>>sendBindInfoRequest " +
                        "i:"+i + ",lenValue:"
                        +lenValue + ",len:" + socketLen);


                // Every segment repeats the timestamp taken once at the start of the method.
                mByteInput.putInt(currentTimeMillis);
                String cardPart;
                int startIndex, endIndex;
                // The last segment takes characters from i * 9 to the end; every other segment
                // takes exactly 9.
                if (i == totalSeg -1){
                    startIndex = i * onePkgCardMaxRemainLen;
                    endIndex = cardLen;
                    cardPart = card.substring(i * onePkgCardMaxRemainLen,
                            cardLen);
                }else{
                    startIndex = i * onePkgCardMaxRemainLen;
                    endIndex = (i+1) * onePkgCardMaxRemainLen;
                    cardPart = card.substring(i * onePkgCardMaxRemainLen,
                            (i+1) * onePkgCardMaxRemainLen);
                }
                System.out.println("Packet.class--->>>sendBindInfoRequest " +
                        "startIndex:"+startIndex + ",endIndex:"
                        + endIndex);
                System.out.println("Packet.class--->>>sendBindInfoRequest " +
                        "i:"+i + ",cardPart:"
                        +cardPart + ",lenValue:" + endIndex);
                // partArray is only used for logging; the frame gets the part through putString.
                byte[] partArray = null;
                try {
                    partArray = cardPart.getBytes("ISO-8859-1");

                    System.out.println("Packet.class--->>>sendBindInfoRequest " +
                            "partArray.length:"+partArray.length);
                    for (int k = 0; k < partArray.length; k++){
                        System.out.print("Packet.class--->>>"+
                                "[" + k + "]"+":" +partArray[k]);
                    }
                    System.out.println();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                mByteInput.putString(cardPart, "ISO-8859-1");

                byte crc = (byte) CRC.myCrc16Check(mByteInput.getCopyBytes(),
                        mByteInput.getLength());
                mByteInput.putByte(crc);
                System.out.println("Packet.class--->>>sendBindInfoRequest " +
                        "crc:"+crc + ",i:"
                        +i + ",totalSeg:" + totalSeg
                + ",lenValue:" + endIndex);

                byte[] tempArray = mByteInput.getCopyBytes();
                // Cloned, so later writes to the shared ByteInput cannot reach an array already in
                // the list.
                byteList.add(tempArray.clone());
            }
        }
        return byteList;
    }

    /**
     * CMD_GET_RESET_REQUEST = (byte)0x07;
     * @return
     */
    public byte[] resetDeviceRequest(){
        // Same 11-byte layout as the SN request: length 6 + 4 + 1 - 2 = 9, with no command data
        // after the timestamp.
        int socketLen = Cons.PACKET_HEADER_LENGTH + 4 + 1 - 2;//头+4个字节的时间戳+1个字节的crc,不含起始符和长度字节
        packetHeader((byte)socketLen, Cons.CMD_GET_RESET_REQUEST, (byte)1,
                (byte)1);
        long currentTimeMillis = System.currentTimeMillis()/1000;
        mByteInput.putInt(currentTimeMillis);

        byte crc = (byte) CRC.myCrc16Check(mByteInput.getCopyBytes(),
                mByteInput.getLength());
        mByteInput.putByte(crc);
        System.out.println("Packet.class--->>>resetDeviceRequest " +
                "crc:"+crc + ",currentTimeMillis:"
                +currentTimeMillis);

        return mByteInput.getCopyBytes();
    }

    /**
     * CMD_GET_UNLOCK_REQUEST = (byte)0x11;
     * @param phone
     * @param randomCode
     * @return
     */
    public ArrayList<byte[]> unlockRequest(String phone, Short randomCode){
        ArrayList<byte[]> byteList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis()/1000;
        // The base length byte is 9, and each part holds up to 9 - 1 = 8 phone characters.
        int pkgFixLen = Cons.PACKET_HEADER_LENGTH + 4 + 1 - 2;//头+4个字节的时间戳+1个字节的crc,不含起始符和长度字节
        int phoneLen = phone.length();

        int onePkgPhoneMaxRemainLen = pkgFixLen - 1;

        // An 11-character phone gives 11 / 8 = 1 remainder 3, so 2 segments.
        int totalSeg = phoneLen / onePkgPhoneMaxRemainLen;
        if ((phoneLen % onePkgPhoneMaxRemainLen) != 0){
            totalSeg ++;
        }

        System.out.println("Packet.class--->>>unlockRequest " +
                "totalSeg:"+totalSeg);
        for (int i = 0; i < totalSeg; i++){
            int lenValue;//每个时间戳头和crc之后的包的长度
            // The added lengths are constants: for an 11-character phone, 9 covers the count byte
            // plus 8 characters and 5 covers 3 characters plus a two-byte short. That gives length
            // bytes 18 and 14 and frames of 20 and 16 bytes.
            if (i == totalSeg-1){//最后一个包
                lenValue = 5;
            }else{
                lenValue = 9;//每个时间戳头和crc之后的包的长度
            }

            int socketLen = pkgFixLen + lenValue;

            packetHeader((byte)socketLen, Cons.CMD_GET_UNLOCK_REQUEST, (byte)totalSeg,
                    (byte) (i+1));
            System.out.println("Packet.class--->>>unlockRequest " +
                    "i:"+i + ",lenValue:"
                    +lenValue + ",len:" + socketLen);


            mByteInput.putInt(currentTimeMillis);
            // Only the first segment carries the phone length, as one byte.
            if (i == 0){
                mByteInput.putByte((byte) phoneLen);
            }

            String phonePart;
            int startIndex, endIndex;
            // The last segment takes characters from i * 8 to the end; every other segment takes
            // exactly 8.
            if (i == totalSeg -1){
                startIndex = i * onePkgPhoneMaxRemainLen;
                endIndex = phoneLen;
                phonePart = phone.substring(i * onePkgPhoneMaxRemainLen,
                        phoneLen);
            }else{
                startIndex = i * onePkgPhoneMaxRemainLen;
                endIndex = (i+1) * onePkgPhoneMaxRemainLen;
                phonePart = phone.substring(i * onePkgPhoneMaxRemainLen,
                        (i+1) * onePkgPhoneMaxRemainLen);
            }
            System.out.println("Packet.class--->>>unlockRequest " +
                    "startIndex:"+startIndex + ",endIndex:"
                    + endIndex);
            System.out.println("Packet.class--->>>unlockRequest " +
                    "i:"+i + ",phonePart:"
                    +phonePart);
            byte[] partArray = null;
            try {
                partArray = phonePart.getBytes("ISO-8859-1");

                System.out.println("Packet.class--->>>unlockRequest " +
                        "partArray.length:"+partArray.length);
                for (int k = 0; k < partArray.length; k++){
                    System.out.print("Packet.class--->>>"+
                            "[" + k + "]"+":" +partArray[k]);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mByteInput.putString(phonePart, "ISO-8859-1");
            // The random code goes only into the second segment, after its phone characters.
            if (i == 1){
                System.out.println("Packet.class->unlockRequest()->" +
                        "i:" + i
                        +",randomCode:"+randomCode);
                mByteInput.putShort(randomCode);
            }

            byte crc = (byte) CRC.myCrc16Check(mByteInput.getCopyBytes(),
                    mByteInput.getLength());
            mByteInput.putByte(crc);
            System.out.println("Packet.class--->>>unlockRequest " +
                    "crc:"+crc + ",i:"
                    +i + ",totalSeg:" + totalSeg
                    + ",lenValue:" + endIndex
                    + ",randomCode:" + randomCode);

            byte[] tempArray = mByteInput.getCopyBytes();
            // Cloned for the same reason as in sendBindInfoRequest.
            byteList.add(tempArray.clone());
        }
        return byteList;
    }
}
