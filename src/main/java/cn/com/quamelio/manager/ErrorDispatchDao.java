/*
 * Maps ErrorDispatch objects to rows of the two-column error_dispatch table and back, for the DAO
 * framework to call during inserts, updates and queries. bindValues writes an entity's fields into
 * a prepared statement by 1-based parameter index, and the two readEntity methods read them from a
 * cursor starting at a given column offset. The table has no primary key column, so the key type
 * is Void and every key method returns null.
 */
package cn.com.quamelio.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "error_dispatch".
*/
public class ErrorDispatchDao extends AbstractDao<ErrorDispatch, Void> {

    public static final String TABLENAME = "error_dispatch";

    /**
     * Properties of entity ErrorDispatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the offsets read in
         * readEntity. Neither property is a primary key.
         */
        public final static Property Statuscode = new Property(0, Integer.class, "statuscode", false, "STATUSCODE");
        public final static Property Dispatch = new Property(1, String.class, "dispatch", false, "DISPATCH");
    }


    public ErrorDispatchDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorDispatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'error_dispatch'
        // ('STATUSCODE' INTEGER,'DISPATCH' TEXT);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'error_dispatch' (" + //
                "'STATUSCODE' INTEGER," + // 0: statuscode
                "'DISPATCH' TEXT);"); // 1: dispatch
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'error_dispatch'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ErrorDispatch entity) {
        // Clearing first matters because a null field is simply left unbound. Without this, a
        // reused statement would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Integer statuscode = entity.getStatuscode();
        if (statuscode != null) {
            // The Integer widens to long, and parameter 1 is STATUSCODE.
            stmt.bindLong(1, statuscode);
        }
 
        String dispatch = entity.getDispatch();
        if (dispatch != null) {
            stmt.bindString(2, dispatch);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ErrorDispatch readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL distinct from 0 or an empty string. With offset 3, for
        // example, the code reads columns 3 and 4.
        ErrorDispatch entity = new ErrorDispatch( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // statuscode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dispatch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ErrorDispatch entity, int offset) {
        entity.setStatuscode(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setDispatch(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ErrorDispatch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ErrorDispatch entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
