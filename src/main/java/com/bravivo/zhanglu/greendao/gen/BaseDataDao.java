/*
 * Translates BaseData objects to and from rows of the BASE_DATA table for greenDAO. The static
 * methods create or drop the table, the two bindValues methods fill insert and update statements,
 * and the readers turn cursor rows back into objects. KEY is a caller-supplied text primary key,
 * so a row's identity comes from the key string rather than SQLite's rowid.
 */
package com.bravivo.zhanglu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.zhanglu.greendao.entity.BaseData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BaseData to BASE_DATA, keyed by the String KEY, so writing a key again replaces its row.
 */
public class BaseDataDao extends AbstractDao<BaseData, String> {

    public static final String TABLENAME = "BASE_DATA";

    /**
     * Properties of entity BaseData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the table's column order: Key is column 0 and the primary key, and Value
         * is column 1.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public BaseDataDao(DaoConfig config) {
        super(config);
    }

    public BaseDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_DATA\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseData entity) {
        // Clearing first matters because the statement is reused: a null field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            // Bind indices are 1-based, one above the property ordinal. A null key stays NULL, and
            // the NOT NULL primary key rejects the row.
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseData entity) {
        // Same binding as the Database variant, for raw Android statements; both must keep
        // identical indices.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BaseData readEntity(Cursor cursor, int offset) {
        BaseData entity = new BaseData(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseData entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BaseData entity, long rowId) {
        // The key is the caller's string, so the SQLite rowid from the insert is not needed and
        // the entity keeps its own key.
        return entity.getKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(BaseData entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BaseData entity) {
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
