/*
 * Builds an outgoing message in a growable byte array, writing multi-byte numbers with the high
 * byte first. Every put method goes through putByte, which advances a single write offset.
 * getCopyBytes returns exactly the bytes written so far, and initOffset rewinds the offset so the
 * buffer can be reused for the next message.
 */
package com.selbedex.app.socket;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 报文写入缓冲，高位字节在前
 */
public class ByteInput {

    private byte[] mBytes = new byte[32];
    private int mOffset = 0;

    public void initOffset() {
        mOffset = 0;
    }

    public void putByte(byte b) {
        // Capacity doubles when the array is full (32, 64, 128 and so on), and existing bytes are
        // kept.
        if (mOffset == mBytes.length) {
            mBytes = Arrays.copyOf(mBytes, mBytes.length * 2);
        }
        mBytes[mOffset++] = b;
    }

    public void putShort(short s) {
        putByte((byte) (s >> 8));
        putByte((byte) s);
    }

    /**
     * 写入4个字节
     */
    public void putInt(long value) {
        // Only the low 32 bits of value are written; for example, 0x01020304 becomes the bytes 01
        // 02 03 04.
        putByte((byte) (value >> 24));
        putByte((byte) (value >> 16));
        putByte((byte) (value >> 8));
        putByte((byte) value);
    }

    public void putString(String s, String charsetName) {
        // Writes the encoded bytes with no length prefix or terminator.
        for (byte b : s.getBytes(Charset.forName(charsetName))) {
            putByte(b);
        }
    }

    public byte[] getCopyBytes() {
        return Arrays.copyOf(mBytes, mOffset);
    }

    public int getLength() {
        return mOffset;
    }
}
