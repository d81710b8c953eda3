/*
 * Asks the face server to identify the face in a frame off the main thread, posting the frame JPEG
 * to /detect and parsing the JSON reply into a VDResult.
 */
package com.ixlerix.xgcameralib.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.ixlerix.xgcameralib.bean.VDParam;
import com.ixlerix.xgcameralib.bean.VDResult;

/** 人脸识别：整帧 JPEG 发往人脸服务器 /detect，应答识别到的用户 */
public class VedioDetectTask extends AsyncTask<VDParam, Void, VDResult> {

	@Override
	protected VDResult doInBackground(VDParam... params) {
		VDParam vdParam = params[0];
		try {
			// faceID goes as a decimal string; faceOnly is never sent.
			return JSON.parseObject(FaceServerClient.post("/detect",
					vdParam.picData.toByteArray(), "faceID",
					String.valueOf(vdParam.faceID)), VDResult.class);
		} catch (Exception e) {
			VDResult vdResult = new VDResult();
			vdResult.code = -1;
			vdResult.msg = "request failed: " + e;
			return vdResult;
		}
	}
}
