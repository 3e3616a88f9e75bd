/*
 * Translates HighWayRoad objects to and from rows of HIGH_WAY_ROAD for greenDAO. createTable and
 * dropTable manage the table, bindValues fills write statements, and readEntity rebuilds objects
 * from cursor rows. ROAD_UID is a caller-supplied text key, so insertOrReplace with a road id that
 * already exists overwrites that row.
 */
package com.bravivo.zhanglu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.zhanglu.greendao.entity.HighWayRoad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps HighWayRoad to HIGH_WAY_ROAD, keyed by the String ROAD_UID.
 */
public class HighWayRoadDao extends AbstractDao<HighWayRoad, String> {

    public static final String TABLENAME = "HIGH_WAY_ROAD";

    /**
     * Properties of entity HighWayRoad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RoadUID = new Property(0, String.class, "roadUID", true, "ROAD_UID");
        /**
         * roadType is a Java byte stored in an INTEGER column that cannot be NULL.
         */
        public final static Property RoadType = new Property(1, byte.class, "roadType", false, "ROAD_TYPE");
        public final static Property Info = new Property(2, String.class, "info", false, "INFO");
    }


    public HighWayRoadDao(DaoConfig config) {
        super(config);
    }

    public HighWayRoadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails if HIGH_WAY_ROAD already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIGH_WAY_ROAD\" (" +
                "\"ROAD_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: roadUID
                "\"ROAD_TYPE\" INTEGER NOT NULL ," + // 1: roadType
                "\"INFO\" TEXT);"); // 2: info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIGH_WAY_ROAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HighWayRoad entity) {
        // Cleared first so that a null roadUID or info is written as NULL instead of a value left
        // from the previous bind.
        stmt.clearBindings();

        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(1, roadUID);
        }
        // The byte widens to a long with its sign kept: roadType -5 is stored as -5, and 3 as 3.
        // It is always bound because the column is NOT NULL.
        stmt.bindLong(2, entity.getRoadType());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(3, info);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HighWayRoad entity) {
        stmt.clearBindings();

        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(1, roadUID);
        }
        // Must use the same indices as the Database variant above: roadUID 1, roadType 2, info 3.
        stmt.bindLong(2, entity.getRoadType());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(3, info);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HighWayRoad readEntity(Cursor cursor, int offset) {
        // roadType is read without a NULL check because its column is NOT NULL. getShort followed
        // by the byte cast returns the stored value, so -5 comes back as -5.
        HighWayRoad entity = new HighWayRoad(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // roadUID
            (byte) cursor.getShort(offset + 1), // roadType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // info
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HighWayRoad entity, int offset) {
        entity.setRoadUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoadType((byte) cursor.getShort(offset + 1));
        entity.setInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HighWayRoad entity, long rowId) {
        // The rowId from SQLite is ignored because the primary key is the string the caller set.
        return entity.getRoadUID();
    }

    /** @inheritdoc */
    @Override
    public String getKey(HighWayRoad entity) {
        if(entity != null) {
            return entity.getRoadUID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HighWayRoad entity) {
        return entity.getRoadUID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
