/*
 * Shows a list of T rows plus an optional footer row that reports the load state; subclasses give
 * the row layout and bind one item, and callers switch the footer with changeLoadStatus. The list
 * passed in is displayed as is, so callers that change it must notify afterwards.
 */
package com.selbedex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd121.community.R;

import java.util.List;

/**
 * 列表适配器基类：数据行加底部加载状态行
 */
public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 没有更多数据 */
    private static final int LOAD_NO_DATA = 1;
    /** 不显示底部 */
    private static final int DO_NOT_LOAD = 2;
    /** 正在加载 */
    private static final int LOADING = 3;
    /** 加载失败 */
    public static final int LOAD_FAILED = 4;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context mContext;
    private final List<T> mData;
    /**
     * Starts with no footer; LOAD_NO_DATA, LOADING and LOAD_FAILED each add one.
     */
    private int mLoadStatus = DO_NOT_LOAD;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseLoadAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /** 数据行的布局 */
    protected abstract int getItemLayoutId();

    /** 把一条数据显示到行上 */
    protected abstract void bindItem(View itemView, T item);

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Redraws every row, since the footer may appear, vanish or change text.
     */
    public void changeLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer counts as one extra row unless the status is DO_NOT_LOAD; e.g. 3 items while
        // LOADING gives 4 rows.
        return mData.size() + (mLoadStatus == DO_NOT_LOAD ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the data, so with 3 items position 3 is the footer;
        // it is reached only when getItemCount includes it.
        return position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_FOOTER ? R.layout.item_footer : getItemLayoutId();
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is made; binding works through
        // holder.itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tvLoadStatus = (TextView) holder.itemView.findViewById(R.id.tv_load_status);
            // A status with no case here leaves the footer text as it was.
            switch (mLoadStatus) {
                case LOAD_NO_DATA:
                    tvLoadStatus.setText(R.string.load_no_data);
                    break;
                case LOADING:
                    tvLoadStatus.setText(R.string.loading);
                    break;
                case LOAD_FAILED:
                    tvLoadStatus.setText(R.string.load_failed);
                    break;
            }
            return;
        }
        bindItem(holder.itemView, mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows moves and removals made
                    // after binding; it can be -1 (NO_POSITION) if the row is gone.
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }
}
