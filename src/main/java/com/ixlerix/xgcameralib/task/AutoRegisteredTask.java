/*
 * Registers a user on the face server off the main thread: the frame JPEG forms the request body,
 * id and name the query string, and the JSON reply becomes an ARResult.
 */
package com.ixlerix.xgcameralib.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.ixlerix.xgcameralib.bean.ARParam;
import com.ixlerix.xgcameralib.bean.ARResult;

/** 注册用户：用户 id、姓名与整帧 JPEG 发往人脸服务器 /register */
public class AutoRegisteredTask extends AsyncTask<ARParam, Void, ARResult> {

	@Override
	protected ARResult doInBackground(ARParam... params) {
		ARParam arParam = params[0];
		try {
			return JSON.parseObject(FaceServerClient.post("/register",
					arParam.picData.toByteArray(), "userID", arParam.userID,
					"userName", arParam.userName), ARResult.class);
		} catch (Exception e) {
			// Any failure, including a null picData, comes back as code -1 with the exception
			// text.
			ARResult arResult = new ARResult();
			arResult.code = -1;
			arResult.msg = "request failed: " + e;
			return arResult;
		}
	}
}
