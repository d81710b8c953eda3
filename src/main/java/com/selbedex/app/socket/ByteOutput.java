/*
 * Reads an incoming message sequentially from an array supplied by the caller. setBytes must be
 * called before any read. Every read advances one shared offset, and getByte checks that offset
 * against the given length, not against the array size.
 */
package com.selbedex.app.socket;

import java.util.Arrays;

/**
 * 报文读取缓冲，高位字节在前
 */
public class ByteOutput {

    private byte[] mBytes = new byte[0];
    private int mLength = 0;
    private int mOffset = 0;

    public void setBytes(byte[] bytes, int length) {
        mBytes = bytes;
        mLength = length;
        mOffset = 0;
    }

    public void initOffset() {
        mOffset = 0;
    }

    public byte getByte() {
        if (mOffset >= mLength) {
            // Stops reads beyond the stated length, even when the array has more room.
            throw new ArrayIndexOutOfBoundsException("ByteOutput read past " + mLength);
        }
        return mBytes[mOffset++];
    }

    public byte[] getBytes(int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            // Each byte goes through getByte, so a count beyond the remaining bytes throws partway
            // through.
            bytes[i] = getByte();
        }
        return bytes;
    }

    /**
     * 已读取部分的拷贝
     */
    public byte[] getCopyBytes() {
        return Arrays.copyOf(mBytes, mOffset);
    }
}
