/*
 * Maps CommonPhoneBean objects to the COMMON_PHONE_BEAN table, which has a single column: the
 * autoincrement _id key. createTable and dropTable are static schema helpers. The instance methods
 * are callbacks for the greenDAO AbstractDao base class. bindValues fills an insert or update
 * statement from an entity. readKey and readEntity turn a cursor row back into a key or an entity.
 * updateKeyAfterInsert writes the row id that SQLite assigned back onto the entity, so later
 * updates and deletes can find the row.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.CommonPhoneBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMON_PHONE_BEAN".
*/
public class CommonPhoneBeanDao extends AbstractDao<CommonPhoneBean, Long> {

    /**
     * Table name; it must match the quoted name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "COMMON_PHONE_BEAN";

    /**
     * Properties of entity CommonPhoneBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column read as offset + 0 and the statement parameter bound at
         * index 1; true marks it as the primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public CommonPhoneBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommonPhoneBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "COMMON_PHONE_BEAN" ...,
        // so running it on an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PHONE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PHONE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonPhoneBean entity) {
        // Clearing first keeps a value from a previously bound entity off a reused statement. A
        // null id then leaves parameter 1 as NULL, and the AUTOINCREMENT key assigns a new id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonPhoneBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row; a NULL _id becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonPhoneBean readEntity(Cursor cursor, int offset) {
        CommonPhoneBean entity = new CommonPhoneBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonPhoneBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommonPhoneBean entity, long rowId) {
        // After this, hasKey returns true, and updates and deletes address the newly inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommonPhoneBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(CommonPhoneBean entity) {
        // Calls getId directly, so entity must be non-null here; getKey is the variant that
        // accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for this entity type.
        return true;
    }
    
}
