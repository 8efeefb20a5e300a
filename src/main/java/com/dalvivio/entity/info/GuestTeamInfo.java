/*
 * Holds one guest team's display data (user name, phone, team name, image, score, percent, id and
 * a temporary flag) as a Serializable value object with plain getters and setters and no logic
 * linking the fields.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class GuestTeamInfo implements Serializable {

    private String UserName;
    private String Phone;
    private String FancierTeamName;
    private String FancierTeamImage;
    /**
     * Score is a primitive int, so an instance whose score was never set reports 0, which cannot
     * be told apart from a real score of zero.
     */
    private int Score;
    /**
     * Percent is kept as text; nothing here parses or range-checks it.
     */
    private String Percent;
    private String FancierTeamId;
    private boolean IsTemporary;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    /**
     * Phone has only this getter, so callers working through setters cannot assign it.
     */
    public String getPhone() {
        return Phone;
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
