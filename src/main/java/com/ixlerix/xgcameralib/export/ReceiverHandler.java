package com.ixlerix.xgcameralib.export;

import android.os.Handler;

/**
 * 调用方交给 XGFaceDetect 的结果接收者，在创建它的线程上收消息：what 1 识别（VDResult），
 * 5 注册（ARResult），3 删除（DUResult）；调用方重写 handleMessage。
 */
public class ReceiverHandler extends Handler {
}
