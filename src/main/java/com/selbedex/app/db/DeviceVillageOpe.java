/*
 * Static helpers over the DeviceVillageBean table, each fetching its DAO from the DBManager
 * session for the given context: one inserts a bean, the other returns the village id stored for a
 * device id.
 */
package com.selbedex.app.db;

import android.content.Context;

import com.selbedex.app.bean.DeviceVillageBean;
import com.selbedex.app.db.gen.DeviceVillageBeanDao;

public class DeviceVillageOpe {

    public static void insertDataByVillageBean(Context context
            , DeviceVillageBean villageBean) {
        DeviceVillageBeanDao villageBeanDao = DBManager.getDaoSession(context)
                .getDeviceVillageBeanDao();
        villageBeanDao.insert(villageBean);
    }

    public static String queryDataByDeviceId(Context context, String deviceId) {
        DeviceVillageBeanDao villageBeanDao = DBManager.getDaoSession(context)
                .getDeviceVillageBeanDao();
        // unique() yields null when no row matches, so this method then returns null; greenDAO
        // throws if more than one row matches.
        DeviceVillageBean mDeviceVillageBean = villageBeanDao.queryBuilder().where(DeviceVillageBeanDao.Properties.DeviceId.eq(deviceId)).build().unique();
        if (mDeviceVillageBean != null) {
            return mDeviceVillageBean.getVillageId();
        }
        return null;
    }
}
