/*
 * Aggregates one match order's details: a BaseDetailEntity with order, timing and price values, a
 * JoinTeamDetailBean for the team, a PersonalEntity with two field lists plus account, match,
 * number and amount values, and a list of TeamUserEntity members. The outer bean only stores
 * references to these parts. No method copies, checks or derives values across them, so a caller
 * reading getBaseDetail() or getTeam() must handle null when that part was never set. All nested
 * types are static and Serializable, so the whole graph can go through Java serialization,
 * provided the list element types are Serializable too.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.List;

public class MatchOrderDetailBean implements Serializable{

    private BaseDetailEntity BaseDetail;
    private JoinTeamDetailBean Team;
    private PersonalEntity Personal;
    /**
     * The member list is stored by reference, so changes a caller makes to the list after
     * setTeamMember, or to the list returned by getTeamMember, are seen through this bean.
     */
    private List<TeamUserEntity> TeamMember;

    public List<TeamUserEntity> getTeamMember() {
        return TeamMember;
    }

    public void setTeamMember(List<TeamUserEntity> teamMember) {
        TeamMember = teamMember;
    }

    public void setBaseDetail(BaseDetailEntity baseDetail) {
        this.BaseDetail = baseDetail;
    }

    public BaseDetailEntity getBaseDetail() {
        return BaseDetail;
    }

    public JoinTeamDetailBean getTeam() {
        return Team;
    }

    public void setTeam(JoinTeamDetailBean team) {
        Team = team;
    }

    public void setPersonal(PersonalEntity personal) {
        Personal = personal;
    }

    public PersonalEntity getPersonal() {
        return Personal;
    }
    /**
     * Declared static so instances need no enclosing MatchOrderDetailBean and carry no hidden
     * reference to one when serialized.
     */
    public static class PersonalEntity implements Serializable{

        private List<BaseFildsEntity> BaseFields;

        private List<BaseFildsEntity> ExtFields;

        public List<BaseFildsEntity> getExtFields() {
            return ExtFields;
        }

        public List<BaseFildsEntity> getBaseFields() {
            return BaseFields;
        }

        public void setExtFields(List<BaseFildsEntity> extFields) {
            ExtFields = extFields;
        }

        public void setBaseFields(List<BaseFildsEntity> baseFields) {
            BaseFields = baseFields;
        }

        /**
         * AliPay, MatchId, Number and Amount have getters only, so once an instance exists the
         * code here offers no way to change them.
         */
        private String AliPay;

        /**
         * This MatchId is separate from BaseDetailEntity's MatchId; nothing here keeps the two
         * equal.
         */
        private String MatchId;

        private String Number;

        private float Amount;

        public String getAliPay() {
            return AliPay;
        }

        public String getMatchId() {
            return MatchId;
        }

        public String getNumber() {
            return Number;
        }

        public float getAmount() {
            return Amount;
        }
    }
    public static class TeamUserEntity implements Serializable{
        private String UserName;
        private String UserImage;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }
    }
    public static class BaseDetailEntity implements Serializable {
        private String MatchId;
        private int Nature;

        private String OrderId;

        private String StartTime;

        private int TeamPayType;

        private int TeamPeopleCount;

        private String Title;
        /**
         * Price and TotalPrice are floats, so a value such as 0.1 is held as the nearest binary
         * fraction and sums may show rounding in the last digits.
         */
        private float Price;
        public void setPrice(float price){
            this.Price = price;
        }

        private float TotalPrice;


        public void setMatchId(String MatchId){
            this.MatchId=MatchId;

        }
        public void setNature(int Nature){
            this.Nature=Nature;

        }
        public void setOrderId(String OrderId){
            this.OrderId=OrderId;
        }

        public void setStartTime(String StartTime){
            this.StartTime=StartTime;

        }
        public void setTeamPayType(int TeamPayType){
            this.TeamPayType = TeamPayType;

        }
        public void setTeamPeopleCount(int TeamPeopleCount){
            this.TeamPeopleCount = TeamPeopleCount;
        }
        public void setTitle(String Title){
            this.Title = Title;

        }

        public String getMatchId(){
            return MatchId;
        }
        public int getNature(){
            return Nature;
        }
        public String getOrderId(){
            return OrderId;
        }
        public String getStartTime(){
            return StartTime;
        }
        public int getTeamPayType(){
            return TeamPayType;
        }
        public int getTeamPeopleCount(){
            return TeamPeopleCount;

        }
        public String getTitle(){
            return Title;

        }

        public float getPrice() {
            return Price;
        }

        public float getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            TotalPrice = totalPrice;
        }
    }
}
