/*
 * Builds an opaque ARGB_8888 bitmap from packed RGB bytes, three per pixel, row by row.
 */
package com.ixlerix.xgcameralib.util;

import android.graphics.Bitmap;

/** 位图工具 */
public class BitmapUtil {
	/** 由每像素 3 字节的 RGB 数据生成位图 */
	public static Bitmap createMyBitmap(byte[] rgb, int width, int height) {
		int[] colors = new int[width * height];
		for (int i = 0; i < colors.length; i++) {
			// rgb needs at least width*height*3 bytes; bytes 0x12,0x34,0x56 give pixel 0xFF123456.
			colors[i] = 0xFF000000 | (rgb[i * 3] & 0xFF) << 16
					| (rgb[i * 3 + 1] & 0xFF) << 8 | (rgb[i * 3 + 2] & 0xFF);
		}
		return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
	}
}
