/*
 * Holds one circle member, with the id, name and image path as Strings and UserType, Sex and
 * TotalCount as ints that read 0 until set.
 */
package com.dalvivio.entity.info;

/**
 * 圈子成员
 *
 *
 */
public class CirclePeopleBean{

    /**
     * UserType : 4
     * Sex : 0
     * TotalCount : 1
     */

    private String UserId;
    /**
     * Because UserType and Sex are primitive ints, a member never given a value reads 0, the same
     * as the sample's Sex value, so unset and 0 cannot be told apart.
     */
    private int UserType;
    private String UserName;
    private String BreviaryImagePath;
    private int Sex;
    /**
     * TotalCount is an int on each member object, unlike the String TotalCount of
     * CircleActivityBean.
     */
    private int TotalCount;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
