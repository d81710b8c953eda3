/*
 * Validates mobile numbers with one regular expression that must match the whole string.
 */
package com.selbedex.app.util;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /** 是否手机号：11位数字，1开头，第二位3-9 */
    public static boolean isMobile(String phone) {
        return phone.matches("1[3-9][0-9]{9}");
    }
}
