/*
 * Stores CommonMeetingAddr entities in the common_meeting_addr table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement, and the two readEntity methods rebuild entities from a cursor starting at a
 * given column offset. The key is the SQLite row id held in _id, and updateKeyAfterInsert copies
 * the id SQLite assigned back into the entity. The column order in Properties, createTable,
 * bindValues and the readers must stay identical, because each of them addresses columns by
 * position.
 */
package cn.com.quamelio.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "common_meeting_addr".
*/
public class CommonMeetingAddrDao extends AbstractDao<CommonMeetingAddr, Long> {

    public static final String TABLENAME = "common_meeting_addr";

    /**
     * Properties of entity CommonMeetingAddr.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true marks id as the key, and _id is the column name
         * that createTable declares for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommonMeetingAddr = new Property(1, String.class, "commonMeetingAddr", false, "COMMON_MEETING_ADDR");
    }


    public CommonMeetingAddrDao(DaoConfig config) {
        super(config);
    }
    
    public CommonMeetingAddrDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'common_meeting_addr' (...), so running it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id 是行号主键，插入时为 null 则由数据库分配
        db.execSQL("CREATE TABLE " + constraint + "'common_meeting_addr' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COMMON_MEETING_ADDR' TEXT);"); // 1: commonMeetingAddr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'common_meeting_addr'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommonMeetingAddr entity) {
        // Clearing first means a field skipped below is bound as NULL rather than keeping a value
        // left from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column ordinal 0 binds at index 1; a null id stays NULL
            // so that SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String commonMeetingAddr = entity.getCommonMeetingAddr();
        if (commonMeetingAddr != null) {
            stmt.bindString(2, commonMeetingAddr);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonMeetingAddr readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset+1, turning SQL NULL into Java null for both.
        CommonMeetingAddr entity = new CommonMeetingAddr( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // commonMeetingAddr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonMeetingAddr entity, int offset) {
        // Refills an existing object using the same column layout as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommonMeetingAddr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommonMeetingAddr entity, long rowId) {
        // 插入后把行号写回实体，删除时按它匹配
        entity.setId(rowId);
        // The rowid reported for the insert becomes both the entity's id and the returned key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommonMeetingAddr entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
    
}
