/*
 * Maps PileInfo objects to the PILE_INFO SQLite table for the greenDAO library, using the String
 * pileUID as primary key. createTable and dropTable manage the table itself. bindValues writes an
 * entity's fields into a prepared statement, and readKey and the two readEntity methods read a
 * cursor row back. Column positions must line up in three places: the Properties ordinals, the
 * 1-based bind indexes, and the cursor offsets, so column n is bind index n+1 and cursor index
 * offset+n. AbstractDao calls these hooks when it saves or loads entities.
 */
package com.bravivo.zhanglu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravivo.zhanglu.model.PileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PileInfoDao extends AbstractDao<PileInfo, String> {

    /**
     * Table name that must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PILE_INFO";

    /**
     * Properties of entity PileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its column ordinal, Java type, entity field name, a flag for whether
         * it is the primary key, and the column name. Only PileUID has the key flag set.
         */
        public final static Property PileUID = new Property(0, String.class, "pileUID", true, "PILE_UID");
        public final static Property SystemUID = new Property(1, String.class, "systemUID", false, "SYSTEM_UID");
        public final static Property RoadUID = new Property(2, String.class, "roadUID", false, "ROAD_UID");
        public final static Property RoadCode = new Property(3, String.class, "roadCode", false, "ROAD_CODE");
        public final static Property PileNo = new Property(4, String.class, "pileNo", false, "PILE_NO");
        public final static Property Longitude = new Property(5, float.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, float.class, "latitude", false, "LATITUDE");
        public final static Property SystemCode = new Property(7, String.class, "systemCode", false, "SYSTEM_CODE");
        public final static Property RoadName = new Property(8, String.class, "roadName", false, "ROAD_NAME");
        public final static Property RoadType = new Property(9, int.class, "roadType", false, "ROAD_TYPE");
        public final static Property UpdateTime = new Property(10, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property LeftLongitude = new Property(11, float.class, "leftLongitude", false, "LEFT_LONGITUDE");
        public final static Property LeftLatitude = new Property(12, float.class, "leftLatitude", false, "LEFT_LATITUDE");
        public final static Property RightLongitude = new Property(13, float.class, "rightLongitude", false, "RIGHT_LONGITUDE");
        public final static Property RightLatitude = new Property(14, float.class, "rightLatitude", false, "RIGHT_LATITUDE");
    }


    /**
     * Passes the DaoConfig to AbstractDao with no session.
     */
    public PileInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the DaoSession to AbstractDao.
     */
    public PileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PILE_INFO", so
        // calling it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields, the float coordinates and int roadType, get NOT NULL columns because
        // they cannot be null. String columns stay nullable, except PILE_UID, which is the primary
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PILE_INFO\" (" +
                "\"PILE_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pileUID
                "\"SYSTEM_UID\" TEXT," + // 1: systemUID
                "\"ROAD_UID\" TEXT," + // 2: roadUID
                "\"ROAD_CODE\" TEXT," + // 3: roadCode
                "\"PILE_NO\" TEXT," + // 4: pileNo
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 6: latitude
                "\"SYSTEM_CODE\" TEXT," + // 7: systemCode
                "\"ROAD_NAME\" TEXT," + // 8: roadName
                "\"ROAD_TYPE\" INTEGER NOT NULL ," + // 9: roadType
                "\"UPDATE_TIME\" TEXT," + // 10: updateTime
                "\"LEFT_LONGITUDE\" REAL NOT NULL ," + // 11: leftLongitude
                "\"LEFT_LATITUDE\" REAL NOT NULL ," + // 12: leftLatitude
                "\"RIGHT_LONGITUDE\" REAL NOT NULL ," + // 13: rightLongitude
                "\"RIGHT_LATITUDE\" REAL NOT NULL );"); // 14: rightLatitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "PILE_INFO", which succeeds even if the table
        // is absent; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PileInfo entity) {
        // Clears bindings left from any earlier use of the statement. Null Strings are skipped
        // below rather than bound, so without this their slots would keep an old value instead of
        // NULL.
        stmt.clearBindings();
 
        String pileUID = entity.getPileUID();
        if (pileUID != null) {
            // Bind indexes are 1-based and one above the Properties ordinal, so pileUID, ordinal
            // 0, goes to index 1.
            stmt.bindString(1, pileUID);
        }
 
        String systemUID = entity.getSystemUID();
        if (systemUID != null) {
            stmt.bindString(2, systemUID);
        }
 
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(3, roadUID);
        }
 
        String roadCode = entity.getRoadCode();
        if (roadCode != null) {
            stmt.bindString(4, roadCode);
        }
 
        String pileNo = entity.getPileNo();
        if (pileNo != null) {
            stmt.bindString(5, pileNo);
        }
        // Primitive float fields are bound every time with no null check. bindDouble widens the
        // float, so 12.5f is stored as 12.5.
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitude());
 
        String systemCode = entity.getSystemCode();
        if (systemCode != null) {
            stmt.bindString(8, systemCode);
        }
 
        String roadName = entity.getRoadName();
        if (roadName != null) {
            stmt.bindString(9, roadName);
        }
        // roadType is an int widened to long for bindLong and is always bound, since it cannot be
        // null.
        stmt.bindLong(10, entity.getRoadType());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(11, updateTime);
        }
        stmt.bindDouble(12, entity.getLeftLongitude());
        stmt.bindDouble(13, entity.getLeftLatitude());
        stmt.bindDouble(14, entity.getRightLongitude());
        // Index 15 corresponds to ordinal 14, the last of the fifteen columns.
        stmt.bindDouble(15, entity.getRightLatitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PileInfo entity) {
        // Makes the same bindings as the DatabaseStatement version above, but on a raw Android
        // SQLiteStatement; any column change must be made in both methods in the same way.
        stmt.clearBindings();
 
        String pileUID = entity.getPileUID();
        if (pileUID != null) {
            stmt.bindString(1, pileUID);
        }
 
        String systemUID = entity.getSystemUID();
        if (systemUID != null) {
            stmt.bindString(2, systemUID);
        }
 
        String roadUID = entity.getRoadUID();
        if (roadUID != null) {
            stmt.bindString(3, roadUID);
        }
 
        String roadCode = entity.getRoadCode();
        if (roadCode != null) {
            stmt.bindString(4, roadCode);
        }
 
        String pileNo = entity.getPileNo();
        if (pileNo != null) {
            stmt.bindString(5, pileNo);
        }
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitude());
 
        String systemCode = entity.getSystemCode();
        if (systemCode != null) {
            stmt.bindString(8, systemCode);
        }
 
        String roadName = entity.getRoadName();
        if (roadName != null) {
            stmt.bindString(9, roadName);
        }
        stmt.bindLong(10, entity.getRoadType());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(11, updateTime);
        }
        stmt.bindDouble(12, entity.getLeftLongitude());
        stmt.bindDouble(13, entity.getLeftLatitude());
        stmt.bindDouble(14, entity.getRightLongitude());
        stmt.bindDouble(15, entity.getRightLatitude());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and offset marks where that block
        // starts in the row. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PileInfo readEntity(Cursor cursor, int offset) {
        // Builds a new PileInfo from fifteen columns read in column order. String columns check
        // isNull first and map NULL to null, while float and int columns are NOT NULL in the table
        // and are read directly. With offset 3, pileUID comes from cursor index 3 and
        // rightLatitude from index 17.
        PileInfo entity = new PileInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pileUID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // systemUID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roadUID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roadCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pileNo
            cursor.getFloat(offset + 5), // longitude
            cursor.getFloat(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // systemCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roadName
            cursor.getInt(offset + 9), // roadType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updateTime
            cursor.getFloat(offset + 11), // leftLongitude
            cursor.getFloat(offset + 12), // leftLatitude
            cursor.getFloat(offset + 13), // rightLongitude
            cursor.getFloat(offset + 14) // rightLatitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PileInfo entity, int offset) {
        // Fills an existing PileInfo in place from the same column layout instead of creating a
        // new one. Every field, including the key, is overwritten.
        entity.setPileUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSystemUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoadUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoadCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPileNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.getFloat(offset + 5));
        entity.setLatitude(cursor.getFloat(offset + 6));
        entity.setSystemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoadName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoadType(cursor.getInt(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLeftLongitude(cursor.getFloat(offset + 11));
        entity.setLeftLatitude(cursor.getFloat(offset + 12));
        entity.setRightLongitude(cursor.getFloat(offset + 13));
        entity.setRightLatitude(cursor.getFloat(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PileInfo entity, long rowId) {
        // rowId is unused because the key is the String pileUID already held by the entity.
        return entity.getPileUID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PileInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getPileUID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PileInfo entity) {
        // Expects a non-null entity because it calls getPileUID directly. Returns true only when
        // pileUID is non-null.
        return entity.getPileUID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that PileInfo rows may be updated, not only inserted or
        // deleted.
        return true;
    }
    
}
