package main.java.com.rockey.dao.gen;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
/**
 * DAO for table USER, in the form greenDAO 1.3's generator writes.
*/
public class UserDao extends AbstractDao<User, Long> {
    public static final String TABLENAME = "USER";
    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "UserName", false, "USER_NAME");
        public final static Property Card = new Property(2, String.class, "Card", false, "CARD");
        public final static Property ImageUrl = new Property(3, String.class, "ImageUrl", false, "IMAGE_URL");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Mb = new Property(5, String.class, "Mb", false, "MB");
        public final static Property Token = new Property(6, String.class, "Token", false, "TOKEN");
        public final static Property UserId = new Property(7, String.class, "UserId", false, "USER_ID");
        public final static Property DEVICETYPE = new Property(8, String.class, "DEVICETYPE", false, "DEVICETYPE");
        public final static Property DEVICEID = new Property(9, String.class, "DEVICEID", false, "DEVICEID");
        public final static Property VERSION = new Property(10, String.class, "VERSION", false, "VERSION");
        public final static Property AVATAR = new Property(11, String.class, "AVATAR", false, "AVATAR");
        public final static Property MyAddress = new Property(12, String.class, "myAddress", false, "MY_ADDRESS");
        public final static Property ActualBalance = new Property(13, String.class, "ActualBalance", false, "ACTUAL_BALANCE");
        public final static Property ActualLockedBalance = new Property(14, String.class, "ActualLockedBalance", false, "ACTUAL_LOCKED_BALANCE");
        public final static Property ActualName = new Property(15, String.class, "ActualName", false, "ACTUAL_NAME");
        public final static Property ActualSumConsumption = new Property(16, String.class, "ActualSumConsumption", false, "ACTUAL_SUM_CONSUMPTION");
        public final static Property ActualSumDrawed = new Property(17, String.class, "ActualSumDrawed", false, "ACTUAL_SUM_DRAWED");
        public final static Property ActualSumExtraInComing = new Property(18, String.class, "ActualSumExtraInComing", false, "ACTUAL_SUM_EXTRA_IN_COMING");
        public final static Property ActualSumRecharge = new Property(19, String.class, "ActualSumRecharge", false, "ACTUAL_SUM_RECHARGE");
        public final static Property ActualSumWin = new Property(20, String.class, "ActualSumWin", false, "ACTUAL_SUM_WIN");
        public final static Property ActualUsableBalance = new Property(21, String.class, "ActualUsableBalance", false, "ACTUAL_USABLE_BALANCE");
        public final static Property Area = new Property(22, String.class, "Area", false, "AREA");
        public final static Property AreaDescription = new Property(23, String.class, "AreaDescription", false, "AREA_DESCRIPTION");
        public final static Property AreaId = new Property(24, String.class, "AreaId", false, "AREA_ID");
        public final static Property BankAddress = new Property(25, String.class, "BankAddress", false, "BANK_ADDRESS");
        public final static Property BankName = new Property(26, String.class, "BankName", false, "BANK_NAME");
        public final static Property BankNo = new Property(27, String.class, "BankNo", false, "BANK_NO");
        public final static Property Birthday = new Property(28, String.class, "Birthday", false, "BIRTHDAY");
        public final static Property BreviaryImagePath = new Property(29, String.class, "BreviaryImagePath", false, "BREVIARY_IMAGE_PATH");
        public final static Property Email = new Property(30, String.class, "Email", false, "EMAIL");
        public final static Property Empirical = new Property(31, String.class, "Empirical", false, "EMPIRICAL");
        public final static Property GenderCode = new Property(32, String.class, "GenderCode", false, "GENDER_CODE");
        public final static Property GiftFlower = new Property(33, String.class, "GiftFlower", false, "GIFT_FLOWER");
        public final static Property Height = new Property(34, String.class, "Height", false, "HEIGHT");
        public final static Property HulaCurrency = new Property(35, String.class, "HulaCurrency", false, "HULA_CURRENCY");
        public final static Property InactiveReason = new Property(36, String.class, "InactiveReason", false, "INACTIVE_REASON");
        public final static Property IsActive = new Property(37, String.class, "IsActive", false, "IS_ACTIVE");
        public final static Property IsTester = new Property(38, String.class, "IsTester", false, "IS_TESTER");
        public final static Property LastLoginIp = new Property(39, String.class, "LastLoginIp", false, "LAST_LOGIN_IP");
        public final static Property Latitude = new Property(40, String.class, "Latitude", false, "LATITUDE");
        public final static Property LoginPassword = new Property(41, String.class, "LoginPassword", false, "LOGIN_PASSWORD");
        public final static Property Longitude = new Property(42, String.class, "Longitude", false, "LONGITUDE");
        public final static Property Postcode = new Property(43, String.class, "Postcode", false, "POSTCODE");
        public final static Property QQ = new Property(44, String.class, "QQ", false, "QQ");
        public final static Property RecommendUserId = new Property(45, String.class, "RecommendUserId", false, "RECOMMEND_USER_ID");
        public final static Property RecommendUserName = new Property(46, String.class, "RecommendUserName", false, "RECOMMEND_USER_NAME");
        public final static Property RegisterIp = new Property(47, String.class, "RegisterIp", false, "REGISTER_IP");
        public final static Property RegistetTime = new Property(48, String.class, "RegistetTime", false, "REGISTET_TIME");
        public final static Property Sex = new Property(49, String.class, "Sex", false, "SEX");
        public final static Property Signature = new Property(50, String.class, "Signature", false, "SIGNATURE");
        public final static Property SportsHobbies = new Property(51, String.class, "SportsHobbies", false, "SPORTS_HOBBIES");
        public final static Property UserType = new Property(52, String.class, "UserType", false, "USER_TYPE");
        public final static Property Weight = new Property(53, String.class, "Weight", false, "WEIGHT");
        public final static Property Member_avatar = new Property(54, String.class, "member_avatar", false, "MEMBER_AVATAR");
    };
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_NAME' TEXT," + // 1: UserName
                "'CARD' TEXT," + // 2: Card
                "'IMAGE_URL' TEXT," + // 3: ImageUrl
                "'ADDRESS' TEXT," + // 4: address
                "'MB' TEXT," + // 5: Mb
                "'TOKEN' TEXT," + // 6: Token
                "'USER_ID' TEXT," + // 7: UserId
                "'DEVICETYPE' TEXT," + // 8: DEVICETYPE
                "'DEVICEID' TEXT," + // 9: DEVICEID
                "'VERSION' TEXT," + // 10: VERSION
                "'AVATAR' TEXT," + // 11: AVATAR
                "'MY_ADDRESS' TEXT," + // 12: myAddress
                "'ACTUAL_BALANCE' TEXT," + // 13: ActualBalance
                "'ACTUAL_LOCKED_BALANCE' TEXT," + // 14: ActualLockedBalance
                "'ACTUAL_NAME' TEXT," + // 15: ActualName
                "'ACTUAL_SUM_CONSUMPTION' TEXT," + // 16: ActualSumConsumption
                "'ACTUAL_SUM_DRAWED' TEXT," + // 17: ActualSumDrawed
                "'ACTUAL_SUM_EXTRA_IN_COMING' TEXT," + // 18: ActualSumExtraInComing
                "'ACTUAL_SUM_RECHARGE' TEXT," + // 19: ActualSumRecharge
                "'ACTUAL_SUM_WIN' TEXT," + // 20: ActualSumWin
                "'ACTUAL_USABLE_BALANCE' TEXT," + // 21: ActualUsableBalance
                "'AREA' TEXT," + // 22: Area
                "'AREA_DESCRIPTION' TEXT," + // 23: AreaDescription
                "'AREA_ID' TEXT," + // 24: AreaId
                "'BANK_ADDRESS' TEXT," + // 25: BankAddress
                "'BANK_NAME' TEXT," + // 26: BankName
                "'BANK_NO' TEXT," + // 27: BankNo
                "'BIRTHDAY' TEXT," + // 28: Birthday
                "'BREVIARY_IMAGE_PATH' TEXT," + // 29: BreviaryImagePath
                "'EMAIL' TEXT," + // 30: Email
                "'EMPIRICAL' TEXT," + // 31: Empirical
                "'GENDER_CODE' TEXT," + // 32: GenderCode
                "'GIFT_FLOWER' TEXT," + // 33: GiftFlower
                "'HEIGHT' TEXT," + // 34: Height
                "'HULA_CURRENCY' TEXT," + // 35: HulaCurrency
                "'INACTIVE_REASON' TEXT," + // 36: InactiveReason
                "'IS_ACTIVE' TEXT," + // 37: IsActive
                "'IS_TESTER' TEXT," + // 38: IsTester
                "'LAST_LOGIN_IP' TEXT," + // 39: LastLoginIp
                "'LATITUDE' TEXT," + // 40: Latitude
                "'LOGIN_PASSWORD' TEXT," + // 41: LoginPassword
                "'LONGITUDE' TEXT," + // 42: Longitude
                "'POSTCODE' TEXT," + // 43: Postcode
                "'QQ' TEXT," + // 44: QQ
                "'RECOMMEND_USER_ID' TEXT," + // 45: RecommendUserId
                "'RECOMMEND_USER_NAME' TEXT," + // 46: RecommendUserName
                "'REGISTER_IP' TEXT," + // 47: RegisterIp
                "'REGISTET_TIME' TEXT," + // 48: RegistetTime
                "'SEX' TEXT," + // 49: Sex
                "'SIGNATURE' TEXT," + // 50: Signature
                "'SPORTS_HOBBIES' TEXT," + // 51: SportsHobbies
                "'USER_TYPE' TEXT," + // 52: UserType
                "'WEIGHT' TEXT," + // 53: Weight
                "'MEMBER_AVATAR' TEXT);"); // 54: member_avatar
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(2, UserName);
        }

        String Card = entity.getCard();
        if (Card != null) {
            stmt.bindString(3, Card);
        }

        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(4, ImageUrl);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String Mb = entity.getMb();
        if (Mb != null) {
            stmt.bindString(6, Mb);
        }

        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(7, Token);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(8, UserId);
        }

        String DEVICETYPE = entity.getDEVICETYPE();
        if (DEVICETYPE != null) {
            stmt.bindString(9, DEVICETYPE);
        }

        String DEVICEID = entity.getDEVICEID();
        if (DEVICEID != null) {
            stmt.bindString(10, DEVICEID);
        }

        String VERSION = entity.getVERSION();
        if (VERSION != null) {
            stmt.bindString(11, VERSION);
        }

        String AVATAR = entity.getAVATAR();
        if (AVATAR != null) {
            stmt.bindString(12, AVATAR);
        }

        String myAddress = entity.getMyAddress();
        if (myAddress != null) {
            stmt.bindString(13, myAddress);
        }

        String ActualBalance = entity.getActualBalance();
        if (ActualBalance != null) {
            stmt.bindString(14, ActualBalance);
        }

        String ActualLockedBalance = entity.getActualLockedBalance();
        if (ActualLockedBalance != null) {
            stmt.bindString(15, ActualLockedBalance);
        }

        String ActualName = entity.getActualName();
        if (ActualName != null) {
            stmt.bindString(16, ActualName);
        }

        String ActualSumConsumption = entity.getActualSumConsumption();
        if (ActualSumConsumption != null) {
            stmt.bindString(17, ActualSumConsumption);
        }

        String ActualSumDrawed = entity.getActualSumDrawed();
        if (ActualSumDrawed != null) {
            stmt.bindString(18, ActualSumDrawed);
        }

        String ActualSumExtraInComing = entity.getActualSumExtraInComing();
        if (ActualSumExtraInComing != null) {
            stmt.bindString(19, ActualSumExtraInComing);
        }

        String ActualSumRecharge = entity.getActualSumRecharge();
        if (ActualSumRecharge != null) {
            stmt.bindString(20, ActualSumRecharge);
        }

        String ActualSumWin = entity.getActualSumWin();
        if (ActualSumWin != null) {
            stmt.bindString(21, ActualSumWin);
        }

        String ActualUsableBalance = entity.getActualUsableBalance();
        if (ActualUsableBalance != null) {
            stmt.bindString(22, ActualUsableBalance);
        }

        String Area = entity.getArea();
        if (Area != null) {
            stmt.bindString(23, Area);
        }

        String AreaDescription = entity.getAreaDescription();
        if (AreaDescription != null) {
            stmt.bindString(24, AreaDescription);
        }

        String AreaId = entity.getAreaId();
        if (AreaId != null) {
            stmt.bindString(25, AreaId);
        }

        String BankAddress = entity.getBankAddress();
        if (BankAddress != null) {
            stmt.bindString(26, BankAddress);
        }

        String BankName = entity.getBankName();
        if (BankName != null) {
            stmt.bindString(27, BankName);
        }

        String BankNo = entity.getBankNo();
        if (BankNo != null) {
            stmt.bindString(28, BankNo);
        }

        String Birthday = entity.getBirthday();
        if (Birthday != null) {
            stmt.bindString(29, Birthday);
        }

        String BreviaryImagePath = entity.getBreviaryImagePath();
        if (BreviaryImagePath != null) {
            stmt.bindString(30, BreviaryImagePath);
        }

        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(31, Email);
        }

        String Empirical = entity.getEmpirical();
        if (Empirical != null) {
            stmt.bindString(32, Empirical);
        }

        String GenderCode = entity.getGenderCode();
        if (GenderCode != null) {
            stmt.bindString(33, GenderCode);
        }

        String GiftFlower = entity.getGiftFlower();
        if (GiftFlower != null) {
            stmt.bindString(34, GiftFlower);
        }

        String Height = entity.getHeight();
        if (Height != null) {
            stmt.bindString(35, Height);
        }

        String HulaCurrency = entity.getHulaCurrency();
        if (HulaCurrency != null) {
            stmt.bindString(36, HulaCurrency);
        }

        String InactiveReason = entity.getInactiveReason();
        if (InactiveReason != null) {
            stmt.bindString(37, InactiveReason);
        }

        String IsActive = entity.getIsActive();
        if (IsActive != null) {
            stmt.bindString(38, IsActive);
        }

        String IsTester = entity.getIsTester();
        if (IsTester != null) {
            stmt.bindString(39, IsTester);
        }

        String LastLoginIp = entity.getLastLoginIp();
        if (LastLoginIp != null) {
            stmt.bindString(40, LastLoginIp);
        }

        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindString(41, Latitude);
        }

        String LoginPassword = entity.getLoginPassword();
        if (LoginPassword != null) {
            stmt.bindString(42, LoginPassword);
        }

        String Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindString(43, Longitude);
        }

        String Postcode = entity.getPostcode();
        if (Postcode != null) {
            stmt.bindString(44, Postcode);
        }

        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(45, QQ);
        }

        String RecommendUserId = entity.getRecommendUserId();
        if (RecommendUserId != null) {
            stmt.bindString(46, RecommendUserId);
        }

        String RecommendUserName = entity.getRecommendUserName();
        if (RecommendUserName != null) {
            stmt.bindString(47, RecommendUserName);
        }

        String RegisterIp = entity.getRegisterIp();
        if (RegisterIp != null) {
            stmt.bindString(48, RegisterIp);
        }

        String RegistetTime = entity.getRegistetTime();
        if (RegistetTime != null) {
            stmt.bindString(49, RegistetTime);
        }

        String Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindString(50, Sex);
        }

        String Signature = entity.getSignature();
        if (Signature != null) {
            stmt.bindString(51, Signature);
        }

        String SportsHobbies = entity.getSportsHobbies();
        if (SportsHobbies != null) {
            stmt.bindString(52, SportsHobbies);
        }

        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(53, UserType);
        }

        String Weight = entity.getWeight();
        if (Weight != null) {
            stmt.bindString(54, Weight);
        }

        String member_avatar = entity.getMember_avatar();
        if (member_avatar != null) {
            stmt.bindString(55, member_avatar);
        }
    }
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // User.java has no constructor taking every column, so the fields are set one by one.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCard(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDEVICETYPE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDEVICEID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVERSION(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAVATAR(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMyAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActualBalance(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setActualLockedBalance(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActualName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setActualSumConsumption(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActualSumDrawed(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setActualSumExtraInComing(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setActualSumRecharge(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setActualSumWin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActualUsableBalance(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setArea(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAreaDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAreaId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBankAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBankName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBankNo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBirthday(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBreviaryImagePath(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setEmail(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEmpirical(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setGenderCode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGiftFlower(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHeight(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setHulaCurrency(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setInactiveReason(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsActive(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsTester(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setLastLoginIp(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLatitude(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLoginPassword(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLongitude(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPostcode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setQQ(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setRecommendUserId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setRecommendUserName(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setRegisterIp(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setRegistetTime(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setSex(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSignature(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setSportsHobbies(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setUserType(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setWeight(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setMember_avatar(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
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
