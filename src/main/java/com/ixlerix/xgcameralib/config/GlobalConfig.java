package com.ixlerix.xgcameralib.config;

/** 人脸库全局配置：人脸服务器地址、请求超时与图片质量 */
public class GlobalConfig {
	/** 人脸服务器 IP */
	public static String IP;
	/** 人脸服务器端口 */
	public static String PORT;
	/** 请求超时（毫秒） */
	public static int HTTP_TIMEOUT = 10000;
	/** 人脸服务器地址 ip:port */
	public static String SERVER_IMG_HOST;
	/** JPEG 压缩质量 */
	public static int JPEG_QUALITY = 90;
}
