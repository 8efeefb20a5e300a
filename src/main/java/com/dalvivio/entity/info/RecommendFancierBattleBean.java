/*
 * Holds one recommended battle: circle and battle ids, image, address, start time, and the expense
 * and fancier type codes, each with a plain accessor pair. It does not implement Serializable, so
 * it cannot be written with Java serialization as it stands.
 */
package com.dalvivio.entity.info;

public class RecommendFancierBattleBean {

    /**
     * ExpenseType and FancierType are int codes that read 0 when never set; no accepted range is
     * enforced.
     */
    private int ExpenseType;
    private String FancierAddress;
    private String FancierBattleId;
    private String FancierBattleImage;
    private String FancierCircleId;

    public String getFancierCircleId() {
        return FancierCircleId;
    }

    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
    }

    public int getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(int expenseType) {
        ExpenseType = expenseType;
    }

    public void setFancierAddress(String fancierAddress) {
        FancierAddress = fancierAddress;
    }

    public void setFancierBattleId(String fancierBattleId) {
        FancierBattleId = fancierBattleId;
    }

    public void setFancierBattleImage(String fancierBattleImage) {
        FancierBattleImage = fancierBattleImage;
    }

    public void setFancierType(int fancierType) {
        FancierType = fancierType;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getFancierAddress() {
        return FancierAddress;
    }

    public String getFancierBattleId() {
        return FancierBattleId;
    }

    public String getFancierBattleImage() {
        return FancierBattleImage;
    }

    public int getFancierType() {
        return FancierType;
    }

    public String getStartTime() {
        return StartTime;
    }

    private int FancierType;
    /**
     * StartTime is kept as a string; no date parsing or format check happens here.
     */
    private String StartTime;

}
