/*
 * Serializable holder for four parts of a battle record: basic data, guest info, guest team info
 * and own team info, each set and read as a whole object.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 战绩 排布
 */
public class FancierBattleInfoBean  implements Serializable {


    /**
     * Each field shares the name of its type; Java tells them apart by context, and the setters
     * write through this so that the lower-case parameter is the value read.
     */
    private Basic Basic;
    private GuestInfo GuestInfo;
    private GuestTeamInfo GuestTeamInfo;
    private TeamInfo TeamInfo;

    public Basic getBasic() {
        return Basic;
    }

    public void setBasic(Basic basic) {
        this.Basic = basic;
    }

    public GuestInfo getGuestInfo() {
        return GuestInfo;
    }

    public void setGuestInfo(GuestInfo guestInfo) {
        this.GuestInfo = guestInfo;
    }

    public TeamInfo getTeamInfo() {
        return TeamInfo;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.TeamInfo = teamInfo;
    }

    public GuestTeamInfo getGuestTeamInfo() {
        return GuestTeamInfo;
    }

    public void setGuestTeamInfo(GuestTeamInfo guestTeamInfo) {
        this.GuestTeamInfo = guestTeamInfo;
    }

	
	
}
