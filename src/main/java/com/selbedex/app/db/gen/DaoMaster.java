/*
 * Defines the database schema for twelve entity DAOs. createAllTables and dropAllTables call each
 * DAO's static table method in turn. The constructor registers every DAO class, which fills
 * daoConfigMap; newSession then builds a DaoSession from that shared map. OpenHelper creates all
 * tables when the database file is first created. DevOpenHelper handles a version change by
 * dropping every table and recreating it, which discards all stored rows.
 */
package com.selbedex.app.db.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; raising it makes the helper call onUpgrade
     * the next time an existing database is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // An entity added to the schema needs a line here, in dropAllTables and in the
        // constructor; otherwise its table or its DAO config is missing.
        BulletinBeanDao.createTable(db, ifNotExists);
        CommonPhoneBeanDao.createTable(db, ifNotExists);
        DevicePhoneBeanDao.createTable(db, ifNotExists);
        DeviceVillageBeanDao.createTable(db, ifNotExists);
        HouseBeanDao.createTable(db, ifNotExists);
        MjDeviceBeanDao.createTable(db, ifNotExists);
        OpenDoorRecordBeanDao.createTable(db, ifNotExists);
        TenantBeanDao.createTable(db, ifNotExists);
        TenantDeviceBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        UserRoomBeanDao.createTable(db, ifNotExists);
        VisitorPhotoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BulletinBeanDao.dropTable(db, ifExists);
        CommonPhoneBeanDao.dropTable(db, ifExists);
        DevicePhoneBeanDao.dropTable(db, ifExists);
        DeviceVillageBeanDao.dropTable(db, ifExists);
        HouseBeanDao.dropTable(db, ifExists);
        MjDeviceBeanDao.dropTable(db, ifExists);
        OpenDoorRecordBeanDao.dropTable(db, ifExists);
        TenantBeanDao.dropTable(db, ifExists);
        TenantDeviceBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        UserRoomBeanDao.dropTable(db, ifExists);
        VisitorPhotoBeanDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass call puts a DaoConfig into daoConfigMap, and every session created
     * later shares those configs.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BulletinBeanDao.class);
        registerDaoClass(CommonPhoneBeanDao.class);
        registerDaoClass(DevicePhoneBeanDao.class);
        registerDaoClass(DeviceVillageBeanDao.class);
        registerDaoClass(HouseBeanDao.class);
        registerDaoClass(MjDeviceBeanDao.class);
        registerDaoClass(OpenDoorRecordBeanDao.class);
        registerDaoClass(TenantBeanDao.class);
        registerDaoClass(TenantDeviceBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(UserRoomBeanDao.class);
        registerDaoClass(VisitorPhotoBeanDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice within one session returns
        // the same object; the overload below lets the caller choose another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares SCHEMA_VERSION with the version stored in the database file to
            // decide whether onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is correct here because onCreate runs only on a new database, where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true stops the DROP from failing on a table the old schema lacked. onCreate
            // then rebuilds the whole current schema. For example, going from version 1 to 2
            // empties and recreates all twelve tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
