/*
 * Builds CommonDialog instances for either a waiting message or a message with a confirm button,
 * and returns them to the caller to show.
 */
package com.selbedex.app.ui.dialog;

import android.content.Context;

import com.dd121.community.R;

/**
 * 等待对话框与提示对话框
 */
public class LoadingDialog {

    /** 等待时显示消息，无按钮 */
    public static CommonDialog getProgressDialog(Context context, String message) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /** 显示消息，带确定按钮 */
    public static CommonDialog getMessageDialog(Context context, int messageId) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(context.getString(messageId));
        // The confirm button takes its label from R.string.sure and is given no listener.
        dialog.setPositiveButton(R.string.sure, null);
        return dialog;
    }
}
