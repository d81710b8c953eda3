/*
 * Reads a little-endian int from bytes 0 to 3, e.g. {1,0,0,0} gives 1.
 */
package com.ixlerix.xgcameralib.util;

/** 字节转换 */
public class TransUtil {
	/** byte[4] 转 int，低字节在前 */
	public static int byteArrayToInt(byte[] b) {
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16
				| (b[3] & 0xFF) << 24;
	}
}
