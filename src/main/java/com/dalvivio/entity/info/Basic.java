package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 约战的基本信息 (FancierBattleInfoBean 的 Basic 部分)。
 */
public class Basic implements Serializable {

    private static final long serialVersionUID = 1L;

    // 发起人
    private String CreateId;
    // 约战名称
    private String FancierName;
    // 约战时间
    private String FancierTime;
    // 约战地点
    private String FancierAddress;
    // 约战图片
    private String FancierImage;
    // 约战状态
    private int FancierState;
    // 约战类型
    private int Type;
    // 费用方式
    private int ExpenseType;

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getFancierName() {
        return FancierName;
    }

    public void setFancierName(String fancierName) {
        FancierName = fancierName;
    }

    public String getFancierTime() {
        return FancierTime;
    }

    public void setFancierTime(String fancierTime) {
        FancierTime = fancierTime;
    }

    public String getFancierAddress() {
        return FancierAddress;
    }

    public void setFancierAddress(String fancierAddress) {
        FancierAddress = fancierAddress;
    }

    public String getFancierImage() {
        return FancierImage;
    }

    public void setFancierImage(String fancierImage) {
        FancierImage = fancierImage;
    }

    public int getFancierState() {
        return FancierState;
    }

    public void setFancierState(int fancierState) {
        FancierState = fancierState;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(int expenseType) {
        ExpenseType = expenseType;
    }
}
