/*
 * Stores Community objects in the community table. bindValues writes id and name into statement
 * slots 1 and 2, and both readEntity overloads read them back from cursor columns offset and
 * offset+1. No column is declared as a primary key, so the key type is Void, and readKey, getKey
 * and updateKeyAfterInsert all return null. As a result, rows carry no key identity for this DAO
 * and are described only by their column values.
 */
package cn.com.quamelio.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "community".
*/
public class CommunityDao extends AbstractDao<Community, Void> {

    public static final String TABLENAME = "community";

    /**
     * Properties of entity Community.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag false: the id is an ordinary TEXT column named ID.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public CommunityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Prefixes IF NOT EXISTS only when asked to, so an existing table is left alone instead of
        // causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 服务端的 id 只是一列，不作主键，所以键类型为 Void
        db.execSQL("CREATE TABLE " + constraint + "'community' (" + //
                "'ID' TEXT," + // 0: id
                "'NAME' TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'community'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Community entity) {
        // Resets every slot so a null id or name goes in as NULL instead of an older bound value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Slot 1 corresponds to column ordinal 0 (ID).
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Community readEntity(Cursor cursor, int offset) {
        // A NULL in either column becomes a null field on the new object.
        Community entity = new Community( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Community entity, int offset) {
        // Same two-column layout, written into an object that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Community entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Community entity) {
        // Always null, since the entity has no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao's update path accept these entities.
        return true;
    }
    
}
