/*
 * Maps UserRoomBean objects to the USER_ROOM_BEAN table, whose only column is the autoincrement
 * _id key. The static methods create and drop the table. The AbstractDao base class calls the
 * instance methods: bindValues before executing an insert or update, readKey and readEntity when
 * reading query results, and updateKeyAfterInsert after an insert, so the entity carries its new
 * row id.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.UserRoomBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_ROOM_BEAN".
*/
public class UserRoomBeanDao extends AbstractDao<UserRoomBean, Long> {

    /**
     * Kept equal to the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "USER_ROOM_BEAN";

    /**
     * Properties of entity UserRoomBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 selects cursor column offset + 0 and bind index 1; true flags the _id primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UserRoomBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserRoomBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ROOM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ROOM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRoomBean entity) {
        // Bindings would otherwise carry over from the previous execution. With a null id,
        // parameter 1 stays NULL and AUTOINCREMENT assigns the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRoomBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserRoomBean readEntity(Cursor cursor, int offset) {
        UserRoomBean entity = new UserRoomBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserRoomBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserRoomBean entity, long rowId) {
        // Storing the row id here ties the entity to its row, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserRoomBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(UserRoomBean entity) {
        // No null check on entity, so callers must pass an instance; getKey handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows UPDATE statements for this entity type.
        return true;
    }
    
}
