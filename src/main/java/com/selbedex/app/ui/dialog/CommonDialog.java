/*
 * A dialog built from one layout that holds a title, a message and two buttons; the setters can be
 * called repeatedly before show. Both buttons are configured by setButton, which shows or hides a
 * button depending on whether its text is null. setButton also installs a click handler that
 * dismisses the dialog and then calls the supplied listener with the matching BUTTON_ constant.
 */
package com.selbedex.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dd121.community.R;

/**
 * 通用对话框：标题、消息和两个按钮，可反复设置后再显示
 */
public class CommonDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final Button mBtnPositive;
    private final Button mBtnNegative;

    public CommonDialog(Context context) {
        super(context);
        // Drops the platform title bar before setContentView; the title view from the layout is
        // used instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        mBtnPositive = (Button) findViewById(R.id.btn_dialog_positive);
        mBtnNegative = (Button) findViewById(R.id.btn_dialog_negative);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
        // The title view is made visible only when a title is set, so the layout can leave it
        // hidden.
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The text comes from a resource id here, so this overload never passes null and never
        // hides the positive button.
        setButton(mBtnPositive, getContext().getString(textId), listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }

    /** 文字为null时隐藏该按钮 */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(mBtnNegative, text, listener, BUTTON_NEGATIVE);
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click closes the dialog, even when listener is null; the listener runs
                // afterwards and receives this dialog and which.
                dismiss();
                if (listener != null) {
                    listener.onClick(CommonDialog.this, which);
                }
            }
        });
    }
}
