/*
 * Plain data holder for a user record: 55 private fields, each with a getter and a setter that
 * read or overwrite it directly, with no validation, conversion or cross-field logic. Every field
 * except id is a String, so amounts, flags, coordinates and times all travel as text. Three
 * constructors decide what is filled at creation: nothing, only id, or id plus the next eleven
 * declared fields in order. Any field not set by the chosen constructor stays null until its
 * setter is called. Fields do not depend on one another, so setters may be called in any order.
 */
package main.java.com.rockey.dao.gen;

public class User {

    /**
     * The only field that is not a String. As a Long wrapper it is null after the no-argument
     * constructor, and unboxing that null into a primitive long throws NullPointerException.
     */
    private Long id;
    private String UserName;
    private String Card;
    private String ImageUrl;
    private String address;
    private String Mb;
    private String Token;
    private String UserId;
    private String DEVICETYPE;
    private String DEVICEID;
    private String VERSION;
    private String AVATAR;
    private String myAddress;
    /**
     * This field and the other Actual amount fields keep numbers as text, and nothing here parses
     * or sums them. A caller doing arithmetic must convert each value and handle a malformed
     * string itself. It must also tell null, the value until a setter runs, apart from zero.
     */
    private String ActualBalance;
    private String ActualLockedBalance;
    private String ActualName;
    private String ActualSumConsumption;
    private String ActualSumDrawed;
    private String ActualSumExtraInComing;
    private String ActualSumRecharge;
    private String ActualSumWin;
    private String ActualUsableBalance;
    private String Area;
    private String AreaDescription;
    private String AreaId;
    private String BankAddress;
    private String BankName;
    private String BankNo;
    private String Birthday;
    private String BreviaryImagePath;
    /**
     * Email, like every other text field, is stored as given; the setter checks no format.
     */
    private String Email;
    private String Empirical;
    private String GenderCode;
    private String GiftFlower;
    /**
     * Height, like Weight, is text with no unit or range check.
     */
    private String Height;
    private String HulaCurrency;
    private String InactiveReason;
    /**
     * IsActive and IsTester are Strings rather than booleans, so a test compares text and must
     * handle null as its own case.
     */
    private String IsActive;
    private String IsTester;
    private String LastLoginIp;
    /**
     * Latitude and Longitude are separate Strings with no range check, so setting one never
     * changes or validates the other.
     */
    private String Latitude;
    /**
     * Stored and returned exactly as passed in; this class applies no hashing or encoding to it.
     */
    private String LoginPassword;
    private String Longitude;
    private String Postcode;
    private String QQ;
    private String RecommendUserId;
    private String RecommendUserName;
    private String RegisterIp;
    /**
     * The time is kept as text, and the setter enforces no format.
     */
    private String RegistetTime;
    private String Sex;
    private String Signature;
    private String SportsHobbies;
    private String UserType;
    private String Weight;
    /**
     * Independent of AVATAR, ImageUrl and BreviaryImagePath: setting any one of them leaves the
     * others untouched.
     */
    private String member_avatar;


    /**
     * Leaves every field null, id included, so the object is filled through setters afterwards.
     */
    public User() {
    }

    /**
     * Sets only id; the remaining 54 fields start null.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * Assigns the first twelve declared fields in parameter order. Every parameter after id is a
     * String, so two swapped arguments compile without error and land in the wrong fields.
     * myAddress and every later field stay null.
     */
    public User(Long id, String UserName, String Card, String ImageUrl, String address, String Mb, String Token, String UserId, String DEVICETYPE, String DEVICEID, String VERSION, String AVATAR) {
        this.id = id;
        this.UserName = UserName;
        this.Card = Card;
        this.ImageUrl = ImageUrl;
        this.address = address;
        this.Mb = Mb;
        this.Token = Token;
        this.UserId = UserId;
        this.DEVICETYPE = DEVICETYPE;
        this.DEVICEID = DEVICEID;
        this.VERSION = VERSION;
        this.AVATAR = AVATAR;
    }

    /**
     * Returns null when id was never set, through either the no-argument constructor or
     * setId(null).
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The parameter has the same name as the field, so this. is required. A bare assignment would
     * only write the parameter and leave the field unchanged. The same holds for every setter up
     * to setMyAddress.
     */
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCard() {
        return Card;
    }

    public void setCard(String Card) {
        this.Card = Card;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMb() {
        return Mb;
    }

    public void setMb(String Mb) {
        this.Mb = Mb;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getDEVICETYPE() {
        return DEVICETYPE;
    }

    public void setDEVICETYPE(String DEVICETYPE) {
        this.DEVICETYPE = DEVICETYPE;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String AVATAR) {
        this.AVATAR = AVATAR;
    }

    public String getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(String myAddress) {
        this.myAddress = myAddress;
    }

    public String getActualBalance() {
        return ActualBalance;
    }

    /**
     * From here on, the parameter name differs from the field only in the case of its first
     * letter. Java is case-sensitive, so the bare name refers to the field and no this. is needed.
     */
    public void setActualBalance(String actualBalance) {
        ActualBalance = actualBalance;
    }

    public String getActualLockedBalance() {
        return ActualLockedBalance;
    }

    public void setActualLockedBalance(String actualLockedBalance) {
        ActualLockedBalance = actualLockedBalance;
    }

    public String getActualName() {
        return ActualName;
    }

    public void setActualName(String actualName) {
        ActualName = actualName;
    }

    public String getActualSumConsumption() {
        return ActualSumConsumption;
    }

    public void setActualSumConsumption(String actualSumConsumption) {
        ActualSumConsumption = actualSumConsumption;
    }

    public String getActualSumDrawed() {
        return ActualSumDrawed;
    }

    public void setActualSumDrawed(String actualSumDrawed) {
        ActualSumDrawed = actualSumDrawed;
    }

    public String getActualSumExtraInComing() {
        return ActualSumExtraInComing;
    }

    public void setActualSumExtraInComing(String actualSumExtraInComing) {
        ActualSumExtraInComing = actualSumExtraInComing;
    }

    public String getActualSumRecharge() {
        return ActualSumRecharge;
    }

    public void setActualSumRecharge(String actualSumRecharge) {
        ActualSumRecharge = actualSumRecharge;
    }

    public String getActualSumWin() {
        return ActualSumWin;
    }

    public void setActualSumWin(String actualSumWin) {
        ActualSumWin = actualSumWin;
    }

    public String getActualUsableBalance() {
        return ActualUsableBalance;
    }

    public void setActualUsableBalance(String actualUsableBalance) {
        ActualUsableBalance = actualUsableBalance;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAreaDescription() {
        return AreaDescription;
    }

    public void setAreaDescription(String areaDescription) {
        AreaDescription = areaDescription;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankNo() {
        return BankNo;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getEmpirical() {
        return Empirical;
    }

    public void setEmpirical(String empirical) {
        Empirical = empirical;
    }

    public String getGenderCode() {
        return GenderCode;
    }

    public void setGenderCode(String genderCode) {
        GenderCode = genderCode;
    }

    public String getGiftFlower() {
        return GiftFlower;
    }

    public void setGiftFlower(String giftFlower) {
        GiftFlower = giftFlower;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getHulaCurrency() {
        return HulaCurrency;
    }

    public void setHulaCurrency(String hulaCurrency) {
        HulaCurrency = hulaCurrency;
    }

    public String getInactiveReason() {
        return InactiveReason;
    }

    public void setInactiveReason(String inactiveReason) {
        InactiveReason = inactiveReason;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsTester() {
        return IsTester;
    }

    public void setIsTester(String isTester) {
        IsTester = isTester;
    }

    public String getLastLoginIp() {
        return LastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        LastLoginIp = lastLoginIp;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLoginPassword() {
        return LoginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        LoginPassword = loginPassword;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * Unlike its neighbours, this parameter is spelled exactly like the field, so the this.
     * qualifier is what makes the write reach the field.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getRecommendUserId() {
        return RecommendUserId;
    }

    public void setRecommendUserId(String recommendUserId) {
        RecommendUserId = recommendUserId;
    }

    public String getRecommendUserName() {
        return RecommendUserName;
    }

    public void setRecommendUserName(String recommendUserName) {
        RecommendUserName = recommendUserName;
    }

    public String getRegisterIp() {
        return RegisterIp;
    }

    public void setRegisterIp(String registerIp) {
        RegisterIp = registerIp;
    }

    public String getRegistetTime() {
        return RegistetTime;
    }

    public void setRegistetTime(String registetTime) {
        RegistetTime = registetTime;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getSportsHobbies() {
        return SportsHobbies;
    }

    public void setSportsHobbies(String sportsHobbies) {
        SportsHobbies = sportsHobbies;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * Returns whatever was last set, or null, because no constructor fills this field.
     */
    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }
}
