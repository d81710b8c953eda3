/*
 * Deletes a user on the face server off the main thread, sending id and name in the query string
 * and parsing the JSON reply into a DUResult.
 */
package com.ixlerix.xgcameralib.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.ixlerix.xgcameralib.bean.DUParam;
import com.ixlerix.xgcameralib.bean.DUResult;

/** 删除用户：用户 id、姓名发往人脸服务器 /delete */
public class DeleteUserByIDTask extends AsyncTask<DUParam, Void, DUResult> {

	@Override
	protected DUResult doInBackground(DUParam... params) {
		DUParam duParam = params[0];
		try {
			// An empty body is posted; the query string alone names the user.
			return JSON.parseObject(FaceServerClient.post("/delete", new byte[0],
					"userID", duParam.userID, "userName", duParam.userName),
					DUResult.class);
		} catch (Exception e) {
			DUResult duResult = new DUResult();
			duResult.code = -1;
			duResult.msg = "request failed: " + e;
			return duResult;
		}
	}
}
