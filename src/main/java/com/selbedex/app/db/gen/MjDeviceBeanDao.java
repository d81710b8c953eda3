/*
 * Maps MjDeviceBean objects to the MJ_DEVICE_BEAN table for greenDAO, covering table creation and
 * removal, binding an object's fields into insert or update statements, and rebuilding objects
 * from cursor rows. The id column is an autoincrement key, which the base class writes back into
 * the bean after insert through updateKeyAfterInsert. The boolean isCheck field is kept in an
 * INTEGER column. Property ordinals, createTable's column list, bind indexes and cursor offsets
 * all follow the same order.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.MjDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MjDeviceBeanDao extends AbstractDao<MjDeviceBean, Long> {

    public static final String TABLENAME = "MJ_DEVICE_BEAN";

    /**
     * Properties of entity MjDeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset+n and bound at statement index n+1, so IsCheck
         * (ordinal 7) is bound at index 8. Id alone is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Deviceid = new Property(1, int.class, "deviceid", false, "DEVICEID");
        public final static Property Devicesn = new Property(2, String.class, "devicesn", false, "DEVICESN");
        public final static Property Devicename = new Property(3, String.class, "devicename", false, "DEVICENAME");
        public final static Property Created = new Property(4, String.class, "created", false, "CREATED");
        public final static Property Ver = new Property(5, String.class, "ver", false, "VER");
        public final static Property Groupname = new Property(6, String.class, "groupname", false, "GROUPNAME");
        public final static Property IsCheck = new Property(7, boolean.class, "isCheck", false, "IS_CHECK");
    }


    public MjDeviceBeanDao(DaoConfig config) {
        super(config);
    }

    public MjDeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so an existing table is left alone. DEVICEID and
        // IS_CHECK are NOT NULL because their fields are primitives; the five text columns accept
        // NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MJ_DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICEID\" INTEGER NOT NULL ," + // 1: deviceid
                "\"DEVICESN\" TEXT," + // 2: devicesn
                "\"DEVICENAME\" TEXT," + // 3: devicename
                "\"CREATED\" TEXT," + // 4: created
                "\"VER\" TEXT," + // 5: ver
                "\"GROUPNAME\" TEXT," + // 6: groupname
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 7: isCheck
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MJ_DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MjDeviceBean entity) {
        // Bindings are cleared because the statement can be reused; a null string field is then
        // left unbound and stored as NULL, rather than inheriting the previous bean's value. A
        // null id lets SQLite assign the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceid());

        String devicesn = entity.getDevicesn();
        if (devicesn != null) {
            stmt.bindString(3, devicesn);
        }

        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(4, devicename);
        }

        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(5, created);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(6, ver);
        }

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(7, groupname);
        }
        // The boolean is written as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsCheck() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MjDeviceBean entity) {
        // Mirror of the overload above for an Android SQLiteStatement; keep the indexes of both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceid());

        String devicesn = entity.getDevicesn();
        if (devicesn != null) {
            stmt.bindString(3, devicesn);
        }

        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(4, devicename);
        }

        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(5, created);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(6, ver);
        }

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(7, groupname);
        }
        stmt.bindLong(8, entity.getIsCheck() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MjDeviceBean readEntity(Cursor cursor, int offset) {
        MjDeviceBean entity = new MjDeviceBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MjDeviceBean entity, int offset) {
        // Reading from offset lets the entity be pulled from any column range of a cursor: with
        // offset 0, devicesn is column 2 and isCheck is column 7. NULL text columns give null
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.getInt(offset + 1));
        entity.setDevicesn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevicename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value counts as true, so a row holding 2 reads as checked and only 0
        // reads as unchecked.
        entity.setIsCheck(cursor.getShort(offset + 7) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MjDeviceBean entity, long rowId) {
         // Stores the row id SQLite returned, so a bean inserted with a null id ends up holding
         // its new key (for example 12), and later update or delete calls target that row.
         entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MjDeviceBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MjDeviceBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the bean as writable in place, so the base class may set values such as the new
        // key on it.
        return true;
    }

}
