/*
 * Sends one POST to the face server and returns the reply as text; each task supplies a path, a
 * JPEG body and name/value pairs, then parses the string itself.
 */
package com.ixlerix.xgcameralib.task;

import com.ixlerix.xgcameralib.config.GlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** 人脸服务器请求：POST http://SERVER_IMG_HOST + path?参数，请求体为 JPEG，应答为 JSON */
class FaceServerClient {

	/** params 为名、值交替 */
	static String post(String path, byte[] jpeg, String... params) throws IOException {
		StringBuilder url = new StringBuilder("http://" + GlobalConfig.SERVER_IMG_HOST + path);
		// Pairs are read two at a time, so an odd count throws on the missing value; only values
		// are URL-encoded, e.g. "userName","a b" appends ?userName=a+b.
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			conn.setConnectTimeout(GlobalConfig.HTTP_TIMEOUT);
			conn.setReadTimeout(GlobalConfig.HTTP_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "image/jpeg");
			OutputStream os = conn.getOutputStream();
			os.write(jpeg);
			os.close();
			// getInputStream sends the written body and throws IOException on an HTTP error
			// status, which the tasks turn into code -1.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				answer.write(buffer, 0, count);
			}
			is.close();
			return answer.toString("UTF-8");
		} finally {
			// disconnect runs in finally, so the connection is released even when writing or
			// reading throws.
			conn.disconnect();
		}
	}
}
