/*
 * Maps MyNotification to the MY_NOTIFICATION table for greenDAO. Properties gives each column an
 * ordinal, and those ordinals tie the pieces together: bindValues binds ordinal+1 as the statement
 * index, and readEntity reads cursor column offset+ordinal. Because of this, adding or reordering
 * a column means editing Properties, createTable, both bindValues overloads and both readEntity
 * methods in step. DaoMaster calls createTable and dropTable, and the base AbstractDao calls the
 * remaining overrides during inserts, loads and queries.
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
 * DAO for table "MY_NOTIFICATION".
 */
public class MyNotificationDao extends AbstractDao<MyNotification, Long> {

    public static final String TABLENAME = "MY_NOTIFICATION";

    /**
     * Properties of entity MyNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and "_id" is marked as the primary key. Query
         * builders can also use these constants to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }


    public MyNotificationDao(DaoConfig config) {
        super(config);
    }

    public MyNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"SID\" TEXT," + // 2: sid
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyNotification entity) {
        // Bindings are cleared first so that a null field in this entity does not keep a value
        // bound for the previous entity. A parameter that stays unbound is NULL in SQLite.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, _id stays NULL and SQLite AUTOINCREMENT assigns the next row id.
        // updateKeyAfterInsert then copies that id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type and time are primitives, so they are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getType());

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getTime());
    }

    /**
     * This overload binds the same values as the DatabaseStatement version, but onto a raw Android
     * SQLiteStatement. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyNotification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns start in the cursor, which lets them
        // follow other columns in a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyNotification readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null. type and time skip the check because their
        // columns are NOT NULL.
        MyNotification entity = new MyNotification( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyNotification entity, int offset) {
        // This method refills an existing object in place, using the same offsets as the
        // constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyNotification entity, long rowId) {
        // For example, the first insert into an empty table gets rowId 1, and afterwards getId()
        // returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyNotification entity) {
        // A null entity gives a null key here. hasKey below dereferences its argument, so it needs
        // a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyNotification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that this entity supports update operations.
        return true;
    }

}
