package com.ixlerix.xgcameralib.bean;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/** 人脸检测结果 */
public class FaceDetectInfo {
	/** 0 引擎原始输出 byte[]，1 整帧 JPEG，2 人脸 JPEG */
	public List<Object> list = new ArrayList<Object>();
	public Point faceCenter;
	/** 人脸截图 */
	public Bitmap bmp;
	public int faceID;
	public int mouth;
	public int shark;
	public int node;
}
