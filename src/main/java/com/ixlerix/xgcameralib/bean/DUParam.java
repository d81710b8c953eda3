/*
 * Carries the user id and name that DeleteUserByIDTask sends to /delete.
 */
package com.ixlerix.xgcameralib.bean;

/** 删除用户请求参数 */
public class DUParam {
	public String userID;
	public String userName;
}
