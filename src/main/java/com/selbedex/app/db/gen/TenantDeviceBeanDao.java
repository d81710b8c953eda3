/*
 * Maps TenantDeviceBean objects to rows of the TENANT_DEVICE_BEAN SQLite table for greenDAO's
 * AbstractDao. Properties assigns each field an ordinal: bindValues binds that field at ordinal +
 * 1, and readEntity reads it at cursor offset + ordinal. Nullable fields (the Long id and the
 * String devicename) are left unbound or read as null, while the int columns are NOT NULL and
 * always written. After an insert, updateKeyAfterInsert copies the generated row id into the
 * entity.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.TenantDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_DEVICE_BEAN".
*/
public class TenantDeviceBeanDao extends AbstractDao<TenantDeviceBean, Long> {

    public static final String TABLENAME = "TENANT_DEVICE_BEAN";

    /**
     * Properties of entity TenantDeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must follow the column order in createTable; each is the cursor offset
         * readEntity uses and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Deviceid = new Property(2, int.class, "deviceid", false, "DEVICEID");
        public final static Property Devicename = new Property(3, String.class, "devicename", false, "DEVICENAME");
        public final static Property Roomid = new Property(4, int.class, "roomid", false, "ROOMID");
    }


    public TenantDeviceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TenantDeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that both bindValues overloads and readEntity
        // depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_DEVICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"DEVICEID\" INTEGER NOT NULL ," + // 2: deviceid
                "\"DEVICENAME\" TEXT," + // 3: devicename
                "\"ROOMID\" INTEGER NOT NULL );"); // 4: roomid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantDeviceBean entity) {
        // Clearing is needed because the statement is reused, and a null devicename is skipped
        // rather than bound. Without it, the previous entity's name would be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets AUTOINCREMENT pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getDeviceid());
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(4, devicename);
        }
        // roomid has ordinal 4, so it binds at index 5.
        stmt.bindLong(5, entity.getRoomid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantDeviceBean entity) {
        // Mirrors the DatabaseStatement overload on the raw Android statement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getDeviceid());
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(4, devicename);
        }
        stmt.bindLong(5, entity.getRoomid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TenantDeviceBean readEntity(Cursor cursor, int offset) {
        TenantDeviceBean entity = new TenantDeviceBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TenantDeviceBean entity, int offset) {
        // With offset 3, for example, devicename is read from column 6 and roomid from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setDeviceid(cursor.getInt(offset + 2));
        entity.setDevicename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomid(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TenantDeviceBean entity, long rowId) {
        // Writes the generated row id back so the entity's key matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TenantDeviceBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(TenantDeviceBean entity) {
        // entity is dereferenced without a check, so it must be non-null; getKey instead returns
        // null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
