package com.ixlerix.xgcameralib.bean;

/** 人脸识别结果：code 0 为识别到用户，-1 为请求失败 */
public class VDResult {
	public int code;
	public String msg;
	/** 识别到的用户 */
	public String userID;
	public String userName;
}
