/*
 * Stores the fields of one special topic entry: setters assign each value and getters return it as
 * given, and nothing derives one field from another. The class is not Serializable.
 */
package com.dalvivio.entity.info;

public class SpecialTopicBean
{
    private String ActivityId;

    private String ActivityName;

    /**
     * Primitive ints such as this one start at 0 and cannot express a missing value; the same
     * holds for DayNum and RisePercent.
     */
    private int Amount;

    private String Content;

    private int DayNum;

    private String ImagePath;

    private boolean IsChange;

    private int RisePercent;

    public void setActivityId(String ActivityId){
        this.ActivityId = ActivityId;
    }
    public void setActivityName(String ActivityName){
        this.ActivityName = ActivityName;
    }
    public void setAmount(int Amount){
        this.Amount = Amount;
    }
    public void setContent(String Content){
        this.Content = Content;
    }
    public void setDayNum(int DayNum){
        this.DayNum = DayNum;
    }
    public void setImagePath(String ImagePath){
        this.ImagePath = ImagePath;
    }
    /**
     * The accessors are getIsChange and setIsChange rather than isChange, so bean introspection
     * names the property isChange; the field defaults to false.
     */
    public void setIsChange(boolean IsChange){
        this.IsChange = IsChange;
    }
    public void setRisePercent(int RisePercent){
        this.RisePercent = RisePercent;
    }
    public String getActivityId(){
        return this.ActivityId;
    }
    public String getActivityName(){
        return this.ActivityName;
    }
    public int getAmount(){
        return this.Amount;
    }
    public String getContent(){
        return this.Content;
    }
    public int getDayNum(){
        return this.DayNum;
    }
    public String getImagePath(){
        return this.ImagePath;
    }
    public boolean getIsChange(){
        return this.IsChange;
    }
    public int getRisePercent(){
        return this.RisePercent;
    }
}
