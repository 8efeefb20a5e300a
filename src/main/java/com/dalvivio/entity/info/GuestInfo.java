/*
 * Holds one guest's identity, contact, image, score and a view flag as a mutable Serializable
 * bean. It has a public no-argument constructor and plain accessors with no checks or derived
 * values, so fields that are never set stay null, 0 or false.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class GuestInfo implements Serializable {
    private String GuestId;
    private String GuestName;
    private String Telephone;
    private String GuestImageUrl;
    /**
     * TotalScore is an int while WinRate is a String, and nothing here keeps the two consistent or
     * parses WinRate.
     */
    private int TotalScore;
    private String WinRate;
    /**
     * IsView defaults to false until setIsView is called.
     */
    private boolean IsView;

    public GuestInfo() {
    }

    public String getGuestId() {
        return GuestId;
    }

    public void setGuestId(String GuestId) {
        this.GuestId = GuestId;
    }

    public void setIsView(boolean IsView) {
        this.IsView = IsView;
    }

    public boolean isView() {
        return IsView;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String GuestName) {
        this.GuestName = GuestName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getGuestImageUrl() {
        return GuestImageUrl;
    }

    public void setGuestImageUrl(String GuestImageUrl) {
        this.GuestImageUrl = GuestImageUrl;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(int TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getWinRate() {
        return WinRate;
    }

    public void setWinRate(String WinRate) {
        this.WinRate = WinRate;
    }
}
