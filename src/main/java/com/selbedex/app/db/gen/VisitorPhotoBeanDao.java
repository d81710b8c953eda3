/*
 * Maps VisitorPhotoBean objects to the VISITOR_PHOTO_BEAN table, which contains only the
 * autoincrement _id key. createTable and dropTable manage the table itself. The AbstractDao base
 * class drives the remaining methods: bindValues fills statements, readKey and readEntity decode
 * cursor rows, and updateKeyAfterInsert sets the generated row id on the entity once an insert
 * succeeds.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.VisitorPhotoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VISITOR_PHOTO_BEAN".
*/
public class VisitorPhotoBeanDao extends AbstractDao<VisitorPhotoBean, Long> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "VISITOR_PHOTO_BEAN";

    /**
     * Properties of entity VisitorPhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column offset + 0 and statement parameter 1; true marks it as the
         * primary key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public VisitorPhotoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VisitorPhotoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS makes creation a no-op on an existing table
        // rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VISITOR_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISITOR_PHOTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitorPhotoBean entity) {
        // Earlier bindings would survive on a reused statement, so they are cleared first. A null
        // id leaves parameter 1 NULL, and the AUTOINCREMENT column generates the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitorPhotoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in the key column reads as null, so an absent key is not mistaken for 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitorPhotoBean readEntity(Cursor cursor, int offset) {
        VisitorPhotoBean entity = new VisitorPhotoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitorPhotoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisitorPhotoBean entity, long rowId) {
        // The stored row id makes hasKey true and lets updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitorPhotoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(VisitorPhotoBean entity) {
        // Requires a non-null entity; getKey returns null for null input instead.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true enables UPDATE statements for this entity.
        return true;
    }
    
}
