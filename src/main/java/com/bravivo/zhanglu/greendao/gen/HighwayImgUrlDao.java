/*
 * Translates HighwayImgUrl objects to and from rows of HIGHWAY_IMG_URL for greenDAO: one row per
 * road, with ROAD_UID as the caller-supplied text key and URL as the picture address. The static
 * methods manage the table, bindValues fills write statements, and the readers rebuild objects
 * from cursor rows. Field order here must match the column order of the table.
 */
package com.bravivo.zhanglu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.zhanglu.greendao.entity.HighwayImgUrl;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps HighwayImgUrl to HIGHWAY_IMG_URL, keyed by the String ROAD_UID.
 */
public class HighwayImgUrlDao extends AbstractDao<HighwayImgUrl, String> {

    public static final String TABLENAME = "HIGHWAY_IMG_URL";

    /**
     * Properties of entity HighwayImgUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks RoadUID as column 0 and the primary key; Url is column 1.
         */
        public final static Property RoadUID = new Property(0, String.class, "roadUID", true, "ROAD_UID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }


    public HighwayImgUrlDao(DaoConfig config) {
        super(config);
    }

    public HighwayImgUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated creation harmless; false fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIGHWAY_IMG_URL\" (" +
                "\"ROAD_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: roadUID
                "\"URL\" TEXT);"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIGHWAY_IMG_URL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HighwayImgUrl entity) {
        // Cleared first because the statement is reused between rows; without it, a null url would
        // keep the previous road's address.
        stmt.clearBindings();

        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            // Bind positions are 1-based: roadUID goes to 1 and url to 2. A null roadUID stays
            // NULL, and the NOT NULL key rejects the write.
            stmt.bindString(1, roadUID);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HighwayImgUrl entity) {
        // Same bindings as the Database variant, for raw Android statements.
        stmt.clearBindings();

        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(1, roadUID);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HighwayImgUrl readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, where this entity's columns start. NULL cells
        // become null fields.
        HighwayImgUrl entity = new HighwayImgUrl(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // roadUID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // url
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HighwayImgUrl entity, int offset) {
        entity.setRoadUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HighwayImgUrl entity, long rowId) {
        // Returns the caller's string key, since an insert's rowId says nothing about it.
        return entity.getRoadUID();
    }

    /** @inheritdoc */
    @Override
    public String getKey(HighwayImgUrl entity) {
        if(entity != null) {
            return entity.getRoadUID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HighwayImgUrl entity) {
        // False only when roadUID is null; an empty string still counts as a key.
        return entity.getRoadUID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
