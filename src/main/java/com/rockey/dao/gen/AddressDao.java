package main.java.com.rockey.dao.gen;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
/**
 * DAO for table ADDRESS, in the form greenDAO 1.3's generator writes.
*/
public class AddressDao extends AbstractDao<Address, Long> {
    public static final String TABLENAME = "ADDRESS";
    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Parentid = new Property(3, String.class, "parentid", false, "PARENTID");
        public final static Property Provincecode = new Property(4, String.class, "provincecode", false, "PROVINCECODE");
        public final static Property Citycode = new Property(5, String.class, "citycode", false, "CITYCODE");
        public final static Property Areacode = new Property(6, String.class, "areacode", false, "AREACODE");
        public final static Property IsZhiXia = new Property(7, String.class, "isZhiXia", false, "IS_ZHI_XIA");
    };
    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ADDRESS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CODE' TEXT," + // 1: code
                "'NAME' TEXT," + // 2: name
                "'PARENTID' TEXT," + // 3: parentid
                "'PROVINCECODE' TEXT," + // 4: provincecode
                "'CITYCODE' TEXT," + // 5: citycode
                "'AREACODE' TEXT," + // 6: areacode
                "'IS_ZHI_XIA' TEXT);"); // 7: isZhiXia
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ADDRESS'";
        db.execSQL(sql);
    }
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Address entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String parentid = entity.getParentid();
        if (parentid != null) {
            stmt.bindString(4, parentid);
        }

        String provincecode = entity.getProvincecode();
        if (provincecode != null) {
            stmt.bindString(5, provincecode);
        }

        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(6, citycode);
        }

        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.bindString(7, areacode);
        }

        String isZhiXia = entity.getIsZhiXia();
        if (isZhiXia != null) {
            stmt.bindString(8, isZhiXia);
        }
    }
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /** @inheritdoc */
    @Override
    public Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provincecode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // citycode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // areacode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isZhiXia
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvincecode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCitycode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAreacode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsZhiXia(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Address entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Address entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
