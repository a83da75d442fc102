/*
 * Stores Employee objects in the employee table, which has four TEXT columns: ID, NAME,
 * EMPLOYEE_NO and USERNAME. bindValues writes the four fields into statement slots 1 to 4 in that
 * order, and both readEntity overloads read cursor columns offset through offset+3 back into the
 * same fields. None of the columns is a primary key, so the key type is Void and readKey, getKey
 * and updateKeyAfterInsert all return null. Rows have no key identity for this DAO. Any new field
 * needs matching changes in Properties, createTable, bindValues and both readers, at the same
 * ordinal.
 */
package cn.com.quamelio.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "employee".
*/
public class EmployeeDao extends AbstractDao<Employee, Void> {

    public static final String TABLENAME = "employee";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 here are the positions that the readers add to offset.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Employee_no = new Property(2, String.class, "employee_no", false, "EMPLOYEE_NO");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
    }


    public EmployeeDao(DaoConfig config) {
        super(config);
    }
    
    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement carries IF NOT EXISTS, so an existing employee
        // table is not recreated or changed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 服务端的 id 只是一列，不作主键，所以键类型为 Void
        db.execSQL("CREATE TABLE " + constraint + "'employee' (" + //
                "'ID' TEXT," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'EMPLOYEE_NO' TEXT," + // 2: employee_no
                "'USERNAME' TEXT);"); // 3: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'employee'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Employee entity) {
        // Clearing ensures that any of the four fields left null below is stored as NULL rather
        // than as a value left from an earlier bind.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Slot n+1 holds column ordinal n; for example, employee_no at ordinal 2 binds at slot
            // 3.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String employee_no = entity.getEmployee_no();
        if (employee_no != null) {
            stmt.bindString(3, employee_no);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned without reading the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 3; when the employee's columns follow others in a
        // joined row, offset shifts all four reads together.
        Employee entity = new Employee( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employee_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // username
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        // Sets all four fields in place, so a NULL column clears the field to null instead of
        // leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployee_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Employee entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Employee entity) {
        // Always null, because the entity has no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao's update path accept these entities.
        return true;
    }
    
}
