/*
 * Holds one user's name, phone, numeric type, id and image link as a serializable bean whose
 * getters and setters only read or write the matching field.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class ChildChooseTeamInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Fields start with a capital letter while setter parameters do not, so the setters can assign
     * without this; giving a parameter its field's exact name would make that line assign the
     * parameter to itself and leave the field unchanged.
     */
    private String UserName;
    private String Telephone;
    private int UserType;
    private String UserId;
    private String ImageUrl;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
