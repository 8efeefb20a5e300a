package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 约战的基本信息 (FancierBattleInfoBean 的 Basic 部分)。
 */
public class Basic implements Serializable {

    private static final long serialVersionUID = 1L;
    private String CreateId;
    private String FancierName;
    private String FancierAddress;
    private String FancierImage;
    private String FancierTime;
    private String ApplyTime;
    private int FancierState;
    private int Type;
    private int ExpenseType;
    private String GuesTcaptainId;
    private String UserName;
    private String Mb;
    private String ImageUrl;
    private Double Lat;
    private Double Lng;
    private String Result;
    private String Score;
    private int TotalScore;
    private String WinRate;
    private String Becareful;

    public String getCreateId() {
        return CreateId;
    }

    public String getFancierName() {
        return FancierName;
    }

    public String getFancierAddress() {
        return FancierAddress;
    }

    public String getFancierImage() {
        return FancierImage;
    }

    public String getFancierTime() {
        return FancierTime;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public int getFancierState() {
        return FancierState;
    }

    public int getType() {
        return Type;
    }

    public int getExpenseType() {
        return ExpenseType;
    }

    public String getGuesTcaptainId() {
        return GuesTcaptainId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMb() {
        return Mb;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public Double getLat() {
        return Lat;
    }

    public Double getLng() {
        return Lng;
    }

    public String getResult() {
        return Result;
    }

    public String getScore() {
        return Score;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public String getWinRate() {
        return WinRate;
    }

    public String getBecareful() {
        return Becareful;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public void setFancierName(String fancierName) {
        FancierName = fancierName;
    }

    public void setFancierTime(String fancierTime) {
        FancierTime = fancierTime;
    }

    public void setFancierAddress(String fancierAddress) {
        FancierAddress = fancierAddress;
    }

    public void setFancierImage(String fancierImage) {
        FancierImage = fancierImage;
    }

    public void setFancierState(int fancierState) {
        FancierState = fancierState;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setExpenseType(int expenseType) {
        ExpenseType = expenseType;
    }
}
