/*
 * Carries a team's summary in a Serializable object: name, image, id, score, percentage text,
 * phone, user name and a temporary flag, each behind a plain accessor.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TeamInfo implements Serializable
{
    private String FancierTeamName;

    private String FancierTeamImage;

    /**
     * Score is an int while Percent is a String; nothing here computes one from the other or
     * formats the percentage.
     */
    private int Score;

    private String Percent;

    private String FancierTeamId;

    private String Phone;

    private String UserName;

    /**
     * Read with isTemporary but written with setIsTemporary, so bean introspection sees a readable
     * property temporary and a writable property isTemporary; the field defaults to false.
     */
    private boolean IsTemporary;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFancierTeamName() {
        return FancierTeamName;
    }

    public void setFancierTeamName(String fancierTeamName) {
        FancierTeamName = fancierTeamName;
    }

    public String getFancierTeamImage() {
        return FancierTeamImage;
    }

    public void setFancierTeamImage(String fancierTeamImage) {
        FancierTeamImage = fancierTeamImage;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

    public String getFancierTeamId() {
        return FancierTeamId;
    }

    public void setFancierTeamId(String fancierTeamId) {
        FancierTeamId = fancierTeamId;
    }

    public boolean isTemporary() {
        return IsTemporary;
    }

    public void setIsTemporary(boolean isTemporary) {
        IsTemporary = isTemporary;
    }
}
