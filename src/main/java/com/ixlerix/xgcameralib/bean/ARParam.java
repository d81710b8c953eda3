/*
 * Carries registration input: AutoRegisteredTask sends picData, userID and userName to /register,
 * and never reads bmp or faceCenter.
 */
package com.ixlerix.xgcameralib.bean;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.ByteArrayOutputStream;

/** 注册用户请求参数 */
public class ARParam {
	/** 整帧 JPEG */
	public ByteArrayOutputStream picData;
	public String userName;
	public String userID;
	/** 人脸截图 */
	public Bitmap bmp;
	public Point faceCenter;
}
