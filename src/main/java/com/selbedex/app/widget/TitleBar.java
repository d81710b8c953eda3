/*
 * A title bar row that holds back, title, add and finish text views and forwards their clicks to
 * one listener. The constructor inflates the layout into the bar itself, then finds the four views
 * and makes this class their click handler. onClick maps the clicked view to the matching listener
 * method.
 */
package com.selbedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd121.community.R;

/**
 * 标题栏：返回、标题、添加、完成
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {

    private final TextView mTvBack;
    private final TextView mTvTitle;
    private final TextView mTvAdd;
    private final TextView mTvFinish;
    private OnTitleBarClickListener mOnTitleBarClickListener;

    public interface OnTitleBarClickListener {
        void onBackClick();

        void onTitleClick();

        void onAddClick();

        void onFinishClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.status_color);
        // attachToRoot true makes the inflated views children of this bar, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mTvBack = (TextView) findViewById(R.id.tv_title_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title_content);
        mTvAdd = (TextView) findViewById(R.id.tv_title_add);
        mTvFinish = (TextView) findViewById(R.id.tv_title_finish);
        mTvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    public void setTitleBarContent(String title) {
        mTvTitle.setText(title);
    }

    public void setBackArrowShowing(boolean isShowing) {
        // Back becomes INVISIBLE and still takes up its space in the row, while add and finish
        // become GONE and take up none.
        mTvBack.setVisibility(isShowing ? VISIBLE : INVISIBLE);
    }

    public void setAddArrowShowing(boolean isShowing) {
        mTvAdd.setVisibility(isShowing ? VISIBLE : GONE);
    }

    public void setFinishShowing(boolean isShowing) {
        mTvFinish.setVisibility(isShowing ? VISIBLE : GONE);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        mOnTitleBarClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before any listener is set are dropped.
        if (mOnTitleBarClickListener == null) {
            return;
        }
        if (view == mTvBack) {
            mOnTitleBarClickListener.onBackClick();
        } else if (view == mTvTitle) {
            mOnTitleBarClickListener.onTitleClick();
        } else if (view == mTvAdd) {
            mOnTitleBarClickListener.onAddClick();
        } else {
            mOnTitleBarClickListener.onFinishClick();
        }
    }
}
