package main.java.com.rockey.dao.gen;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
/**
 * DAO for table INSTALL_PARAM_ENTITY, in the form greenDAO 1.3's generator writes.
*/
public class InstallParamEntityDao extends AbstractDao<InstallParamEntity, Long> {
    public static final String TABLENAME = "INSTALL_PARAM_ENTITY";
    /**
     * Properties of entity InstallParamEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceType = new Property(1, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property SourceType = new Property(2, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property OnlyNumber = new Property(3, String.class, "onlyNumber", false, "ONLY_NUMBER");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
    };
    public InstallParamEntityDao(DaoConfig config) {
        super(config);
    }

    public InstallParamEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'INSTALL_PARAM_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEVICE_TYPE' TEXT," + // 1: deviceType
                "'SOURCE_TYPE' TEXT," + // 2: sourceType
                "'ONLY_NUMBER' TEXT," + // 3: onlyNumber
                "'CREATE_TIME' INTEGER);"); // 4: createTime
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSTALL_PARAM_ENTITY'";
        db.execSQL(sql);
    }
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InstallParamEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(2, deviceType);
        }

        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(3, sourceType);
        }

        String onlyNumber = entity.getOnlyNumber();
        if (onlyNumber != null) {
            stmt.bindString(4, onlyNumber);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
    }
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /** @inheritdoc */
    @Override
    public InstallParamEntity readEntity(Cursor cursor, int offset) {
        InstallParamEntity entity = new InstallParamEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // onlyNumber
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstallParamEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnlyNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstallParamEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(InstallParamEntity entity) {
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
