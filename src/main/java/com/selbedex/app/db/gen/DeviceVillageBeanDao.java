/*
 * Maps DeviceVillageBean objects to the DEVICE_VILLAGE_BEAN table, which has three columns: the
 * autoincrement _id key and two nullable text columns, DEVICE_ID and VILLAGE_ID. createTable and
 * dropTable build the schema. bindValues writes the three fields into statement parameters 1 to 3,
 * and readEntity reads them back from three consecutive cursor columns. updateKeyAfterInsert
 * stores the new row id, which links a fresh entity to its row.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.DeviceVillageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_VILLAGE_BEAN".
*/
public class DeviceVillageBeanDao extends AbstractDao<DeviceVillageBean, Long> {

    /**
     * Must match the quoted table name used in the SQL below.
     */
    public static final String TABLENAME = "DEVICE_VILLAGE_BEAN";

    /**
     * Properties of entity DeviceVillageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0, 1 and 2 fix the column order. Each property is read from cursor column
         * offset + ordinal and bound to statement parameter ordinal + 1. Only Id is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property VillageId = new Property(2, String.class, "villageId", false, "VILLAGE_ID");
    }


    public DeviceVillageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceVillageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Column order in this DDL must follow the Property ordinals, because readEntity reads by
        // position rather than by name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_VILLAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"VILLAGE_ID\" TEXT);"); // 2: villageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_VILLAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceVillageBean entity) {
        // Clearing is needed because a null field skips its bind; without it, a reused statement
        // would keep the previous entity's value for that parameter.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 matches Property ordinal 1; SQLite bind indexes start at 1, while cursor
        // columns start at 0.
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        // A null villageId is left unbound, so VILLAGE_ID is stored as NULL rather than as an
        // empty string.
        String villageId = entity.getVillageId();
        if (villageId != null) {
            stmt.bindString(3, villageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceVillageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String villageId = entity.getVillageId();
        if (villageId != null) {
            stmt.bindString(3, villageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, from the entity's first column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceVillageBean readEntity(Cursor cursor, int offset) {
        DeviceVillageBean entity = new DeviceVillageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceVillageBean entity, int offset) {
        // offset lets this entity sit anywhere in a wider row. With offset 3, for example, the id
        // is read from column 3, deviceId from column 4 and villageId from column 5; NULL columns
        // become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVillageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceVillageBean entity, long rowId) {
        // The id generated by AUTOINCREMENT is stored on the entity, so hasKey turns true and
        // updates address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceVillageBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(DeviceVillageBean entity) {
        // Requires a non-null entity; getKey is the null-tolerant counterpart.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits UPDATE statements for this entity.
        return true;
    }
    
}
