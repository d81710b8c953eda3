/*
 * Lists houses, showing each one's group name and subtype in the item_house row, with
 * BaseLoadAdapter's load footer.
 */
package com.selbedex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dd121.community.R;
import com.selbedex.app.bean.HouseBean;

import java.util.List;

/**
 * 房源列表适配器
 */
public class ManageTenantAdapter extends BaseLoadAdapter<HouseBean> {

    public ManageTenantAdapter(Context context, List<HouseBean> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_house;
    }

    /**
     * Both text views are set on every bind, so recycled rows never keep old text.
     */
    @Override
    protected void bindItem(View itemView, HouseBean item) {
        ((TextView) itemView.findViewById(R.id.tv_house_name)).setText(item.getGroupname());
        ((TextView) itemView.findViewById(R.id.tv_house_type)).setText(item.getSubtype());
    }
}
