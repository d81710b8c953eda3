/*
 * Maps HouseBean objects to rows of the HOUSE_BEAN table for greenDAO. createTable and dropTable
 * manage the table, the two bindValues methods write an object's fields into an insert or update
 * statement, and readKey and the readEntity methods rebuild objects from a cursor row. After an
 * insert the base class calls updateKeyAfterInsert to store the new row id in the object. Column
 * order must match across Properties, createTable, the bind indexes and the cursor offsets.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.HouseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseBeanDao extends AbstractDao<HouseBean, Long> {

    /**
     * Same table name as the one written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "HOUSE_BEAN";

    /**
     * Properties of entity HouseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are column positions: readEntity reads property n at cursor offset+n,
         * and bindValues binds it at index n+1. Only Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Groupid = new Property(1, int.class, "groupid", false, "GROUPID");
        public final static Property Groupname = new Property(2, String.class, "groupname", false, "GROUPNAME");
        public final static Property Subtype = new Property(3, String.class, "subtype", false, "SUBTYPE");
        public final static Property Roomlimit = new Property(4, int.class, "roomlimit", false, "ROOMLIMIT");
        public final static Property Flowlimit = new Property(5, int.class, "flowlimit", false, "FLOWLIMIT");
        public final static Property Fixedlimit = new Property(6, int.class, "fixedlimit", false, "FIXEDLIMIT");
    }


    public HouseBeanDao(DaoConfig config) {
        super(config);
    }

    public HouseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing. The int fields map to NOT NULL
        // columns, while the String fields allow NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUPID\" INTEGER NOT NULL ," + // 1: groupid
                "\"GROUPNAME\" TEXT," + // 2: groupname
                "\"SUBTYPE\" TEXT," + // 3: subtype
                "\"ROOMLIMIT\" INTEGER NOT NULL ," + // 4: roomlimit
                "\"FLOWLIMIT\" INTEGER NOT NULL ," + // 5: flowlimit
                "\"FIXEDLIMIT\" INTEGER NOT NULL );"); // 6: fixedlimit
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseBean entity) {
        // The statement can be reused across entities, so old bindings are cleared first; without
        // this, a null groupname would keep the previous entity's value instead of being written
        // as NULL. A null id leaves index 1 unbound, so SQLite stores NULL there and assigns a
        // fresh row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupid());

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(3, groupname);
        }

        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(4, subtype);
        }
        stmt.bindLong(5, entity.getRoomlimit());
        stmt.bindLong(6, entity.getFlowlimit());
        stmt.bindLong(7, entity.getFixedlimit());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseBean entity) {
        // Same binding as the overload above, but for a plain Android SQLiteStatement; the two
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupid());

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(3, groupname);
        }

        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(4, subtype);
        }
        stmt.bindLong(5, entity.getRoomlimit());
        stmt.bindLong(6, entity.getFlowlimit());
        stmt.bindLong(7, entity.getFixedlimit());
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
    public HouseBean readEntity(Cursor cursor, int offset) {
        HouseBean entity = new HouseBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HouseBean entity, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, groupid is
        // read from column 4 and fixedlimit from column 9. Nullable text columns come back as
        // null, and the int columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupid(cursor.getInt(offset + 1));
        entity.setGroupname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomlimit(cursor.getInt(offset + 4));
        entity.setFlowlimit(cursor.getInt(offset + 5));
        entity.setFixedlimit(cursor.getInt(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(HouseBean entity, long rowId) {
         // rowId is the id SQLite gave the new row. Writing it back means a bean inserted with a
         // null id that received row 7 now returns 7 from getId(), and later updates hit that same
         // row.
         entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(HouseBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(HouseBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO the bean can be changed in place, so values such as the new key may be
        // written back into it.
        return true;
    }

}
