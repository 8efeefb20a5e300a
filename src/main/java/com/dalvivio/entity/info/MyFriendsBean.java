/*
 * Holds one friend entry (thumbnail path, sex code, signature, user id and name) plus a boolean
 * isCheck flag; it is not Serializable.
 */
package com.dalvivio.entity.info;

public class MyFriendsBean {

    private String BreviaryImagePath;
    /**
     * Sex is an int code that reads 0 until set; the class assigns no meaning to any value.
     */
    private int Sex;
    private String Signature;
    private String UserId;
    private String UserName;
    /**
     * isCheck starts false for each new instance, and only setIsCheck changes it.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setBreviaryImagePath(String breviaryImagePath){
        this.BreviaryImagePath= breviaryImagePath;
    }
    public void setSex(int Sex){
        this.Sex = Sex;
    }
    public void setSignature(String Signature){
        this.Signature=Signature;
    }
    public void setUserId(String UserId){
        this.UserId=UserId;
    }
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    public String getBreviaryImagePath(){

        return BreviaryImagePath;

    }
    public int getSex(){
        return Sex;

    }
    public String getSignature(){
        return Signature;

    }
    public String getUserId(){
        return UserId;

    }
    public String getUserName(){

        return UserName;
    }
}
