/*
 * Maps TenantBean objects to rows of the TENANT_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and refreshes entities. The Properties
 * ordinals fix a single column layout that createTable, both bindValues overloads and readEntity
 * must all follow. Writes go through bindValues, where each field goes to bind index ordinal + 1.
 * Reads go through readEntity at cursor column offset + ordinal. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity, so getKey and hasKey see
 * it from then on.
 */
package com.selbedex.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selbedex.app.bean.TenantBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_BEAN".
*/
public class TenantBeanDao extends AbstractDao<TenantBean, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable build into their SQL.
     */
    public static final String TABLENAME = "TENANT_BEAN";

    /**
     * Properties of entity TenantBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: readEntity reads this property at cursor column
         * offset + ordinal, and bindValues binds it at index ordinal + 1, because SQLite bind
         * indexes start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties of type int map to NOT NULL INTEGER columns, so they are always bound and are
         * read without a null check; the String and Long properties are nullable.
         */
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Groupid = new Property(2, int.class, "groupid", false, "GROUPID");
        public final static Property Creatime = new Property(3, String.class, "creatime", false, "CREATIME");
        public final static Property Deadline = new Property(4, String.class, "deadline", false, "DEADLINE");
        public final static Property Role = new Property(5, int.class, "role", false, "ROLE");
        public final static Property Mobilephone = new Property(6, String.class, "mobilephone", false, "MOBILEPHONE");
        public final static Property Member = new Property(7, String.class, "member", false, "MEMBER");
        public final static Property Idnumber = new Property(8, String.class, "idnumber", false, "IDNUMBER");
        public final static Property Pic = new Property(9, int.class, "pic", false, "PIC");
        public final static Property Housename = new Property(10, String.class, "housename", false, "HOUSENAME");
        public final static Property Room = new Property(11, String.class, "room", false, "ROOM");
        public final static Property Cardnumber = new Property(12, String.class, "cardnumber", false, "CARDNUMBER");
    }


    public TenantBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TenantBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in Properties ordinal order, because Properties, bindValues and
        // readEntity address them by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"GROUPID\" INTEGER NOT NULL ," + // 2: groupid
                "\"CREATIME\" TEXT," + // 3: creatime
                "\"DEADLINE\" TEXT," + // 4: deadline
                "\"ROLE\" INTEGER NOT NULL ," + // 5: role
                "\"MOBILEPHONE\" TEXT," + // 6: mobilephone
                "\"MEMBER\" TEXT," + // 7: member
                "\"IDNUMBER\" TEXT," + // 8: idnumber
                "\"PIC\" INTEGER NOT NULL ," + // 9: pic
                "\"HOUSENAME\" TEXT," + // 10: housename
                "\"ROOM\" TEXT," + // 11: room
                "\"CARDNUMBER\" TEXT);"); // 12: cardnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantBean entity) {
        // The statement is reused across entities, and nullable fields are bound only when set.
        // Without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound (NULL), so the AUTOINCREMENT _id column assigns the
        // next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getGroupid());
 
        // A null string is skipped and stays NULL in the row; for example, a null creatime leaves
        // index 4 empty.
        String creatime = entity.getCreatime();
        if (creatime != null) {
            stmt.bindString(4, creatime);
        }
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(5, deadline);
        }
        stmt.bindLong(6, entity.getRole());
 
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(7, mobilephone);
        }
 
        String member = entity.getMember();
        if (member != null) {
            stmt.bindString(8, member);
        }
 
        String idnumber = entity.getIdnumber();
        if (idnumber != null) {
            stmt.bindString(9, idnumber);
        }
        stmt.bindLong(10, entity.getPic());
 
        String housename = entity.getHousename();
        if (housename != null) {
            stmt.bindString(11, housename);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(12, room);
        }
 
        String cardnumber = entity.getCardnumber();
        if (cardnumber != null) {
            // cardnumber has ordinal 12, so it binds at index 13, the last placeholder.
            stmt.bindString(13, cardnumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getGroupid());
 
        String creatime = entity.getCreatime();
        if (creatime != null) {
            stmt.bindString(4, creatime);
        }
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(5, deadline);
        }
        stmt.bindLong(6, entity.getRole());
 
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(7, mobilephone);
        }
 
        String member = entity.getMember();
        if (member != null) {
            stmt.bindString(8, member);
        }
 
        String idnumber = entity.getIdnumber();
        if (idnumber != null) {
            stmt.bindString(9, idnumber);
        }
        stmt.bindLong(10, entity.getPic());
 
        String housename = entity.getHousename();
        if (housename != null) {
            stmt.bindString(11, housename);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(12, room);
        }
 
        String cardnumber = entity.getCardnumber();
        if (cardnumber != null) {
            stmt.bindString(13, cardnumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of this entity's columns, so it is read at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TenantBean readEntity(Cursor cursor, int offset) {
        TenantBean entity = new TenantBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TenantBean entity, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 5, for example,
        // creatime is read from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here, since the column is declared NOT NULL.
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setGroupid(cursor.getInt(offset + 2));
        entity.setCreatime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeadline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.getInt(offset + 5));
        entity.setMobilephone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMember(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdnumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic(cursor.getInt(offset + 9));
        entity.setHousename(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCardnumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TenantBean entity, long rowId) {
        // Stores the database-assigned row id so later updates and deletes can find the row by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TenantBean entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(TenantBean entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to refill an existing instance through the
        // three-argument readEntity.
        return true;
    }
    
}
