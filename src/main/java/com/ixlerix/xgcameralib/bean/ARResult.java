package com.ixlerix.xgcameralib.bean;

/** 注册用户结果：code 0 为成功，-1 为请求失败 */
public class ARResult {
	public int code;
	public String msg;
}
