/*
 * Lists a house's devices by name and marks the checked ones with a key image, using the load
 * footer of BaseLoadAdapter.
 */
package com.selbedex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd121.community.R;
import com.selbedex.app.bean.MjDeviceBean;

import java.util.List;

/**
 * 房源内设备（钥匙）列表适配器，选中的设备显示钥匙标记
 */
public class DeviceInHouseAdapter extends BaseLoadAdapter<MjDeviceBean> {

    public DeviceInHouseAdapter(Context context, List<MjDeviceBean> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_device;
    }

    @Override
    protected void bindItem(View itemView, MjDeviceBean item) {
        ((TextView) itemView.findViewById(R.id.tv_device_name)).setText(item.getDevicename());
        ImageView ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        // Both branches set visibility because recycled rows keep the state of the device they
        // showed before.
        if (item.getIsCheck()) {
            ivCheck.setVisibility(View.VISIBLE);
            // The key mark is set as the view's background, not its image.
            ivCheck.setBackgroundResource(R.mipmap.key);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}
