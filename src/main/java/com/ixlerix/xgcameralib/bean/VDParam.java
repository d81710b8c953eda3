package com.ixlerix.xgcameralib.bean;

import java.io.ByteArrayOutputStream;

/** 人脸识别请求参数 */
public class VDParam {
	/** 整帧 JPEG */
	public ByteArrayOutputStream picData;
	/** 人脸 JPEG */
	public ByteArrayOutputStream faceOnly;
	public int faceID;
}
