/*
 * Maps BadBigData objects to and from rows of the BAD_BIG_DATA table for greenDAO. Property
 * ordinals 0 to 4 give each field's column position in cursors, and the same fields are bound to
 * statement positions 1 to 5. createTable, both bindValues methods and both readEntity methods
 * must keep that one order. The key is the nullable Long id, which SQLite assigns on insert and
 * updateKeyAfterInsert copies back into the entity.
 */
package com.ralbedor.healthservicedoctor.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BAD_BIG_DATA".
 */
public class BadBigDataDao extends AbstractDao<BadBigData, Long> {

    public static final String TABLENAME = "BAD_BIG_DATA";

    /**
     * Properties of entity BadBigData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key and the last gives the column name, so the id
         * lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public BadBigDataDao(DaoConfig config) {
        super(config);
    }

    public BadBigDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is NOT NULL because time is a primitive long; the other columns accept NULL to
        // match fields that can be null.
        db.execSQL("CREATE TABLE " + constraint + "\"BAD_BIG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TYPE\" TEXT," + // 2: type
                "\"VALUE\" TEXT," + // 3: value
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAD_BIG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BadBigData entity) {
        // Statements are reused from row to row, so old bindings are cleared first. A null field
        // is then simply left unbound and is stored as NULL, which lets a null id leave the choice
        // of key to AUTOINCREMENT.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        // time is always bound because a primitive cannot be null.
        stmt.bindLong(5, entity.getTime());
    }

    /**
     * Binds the same values as the method above, but for a raw SQLiteStatement; the two methods
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BadBigData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column i is read at
        // offset + i.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BadBigData readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor and turns NULL columns into null; TIME
        // is read without a null check because the column is NOT NULL.
        BadBigData entity = new BadBigData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
                cursor.getLong(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BadBigData entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null handling
        // as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BadBigData entity, long rowId) {
        // The new row id becomes the entity's id, so later updates and deletes reach the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BadBigData entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BadBigData entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
