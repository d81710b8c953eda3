package com.ixlerix.xgcameralib.bean;

/** 删除用户结果：code 0 为成功，-1 为请求失败 */
public class DUResult {
	public int code;
	public String msg;
}
