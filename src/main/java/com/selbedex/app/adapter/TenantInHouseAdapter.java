/*
 * Lists the tenants of a house, one item_tenant row each, with BaseLoadAdapter's load footer.
 */
package com.selbedex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dd121.community.R;
import com.selbedex.app.bean.TenantBean;

import java.util.List;

/**
 * 房源内租客列表适配器
 */
public class TenantInHouseAdapter extends BaseLoadAdapter<TenantBean> {

    public TenantInHouseAdapter(Context context, List<TenantBean> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_tenant;
    }

    /**
     * Shows name, mobile phone, room and deadline; all four texts are reset on each bind, so
     * recycled rows carry nothing over.
     */
    @Override
    protected void bindItem(View itemView, TenantBean item) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getMember());
        ((TextView) itemView.findViewById(R.id.tv_phone)).setText(item.getMobilephone());
        ((TextView) itemView.findViewById(R.id.tv_room)).setText(item.getRoom());
        ((TextView) itemView.findViewById(R.id.tv_deadline)).setText(item.getDeadline());
    }
}
