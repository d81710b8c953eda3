/*
 * Opens community.db once through greenDAO and hands every caller the same DaoSession.
 */
package com.selbedex.app.db;

import android.content.Context;

import com.selbedex.app.db.gen.DaoMaster;
import com.selbedex.app.db.gen.DaoSession;

/**
 * 数据库管理：整个应用共用一个DaoSession
 */
public class DBManager {

    private static final String DB_NAME = "community.db";

    private static DaoSession mDaoSession;

    /** 获取DaoSession，首次调用时打开数据库 */
    public static synchronized DaoSession getDaoSession(Context context) {
        // synchronized keeps two threads from opening the database twice on first use.
        if (mDaoSession == null) {
            // DevOpenHelper drops and recreates all tables on a schema upgrade, losing stored
            // rows.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
