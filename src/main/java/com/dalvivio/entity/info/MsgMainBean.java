/*
 * Holds one message entry: creation time, image, read flag, content, push ids and type, source id,
 * title, type code, link, user data, keyword, button and invite flags, a state code and extra
 * contents. Each accessor reads or writes one field with no validation. Unlike several sibling
 * beans, it does not implement Serializable.
 */
package com.dalvivio.entity.info;

public class MsgMainBean {
    private String CreateTime;
    private String ImageUrl;
    private boolean IsRead;
    private String MessageContent;
    private String MessagePushId;
    private String MessagePushUserID;
    /**
     * PushType is an int code passed through unchanged, defaulting to 0.
     */
    private int PushType;
    private String PushUserID;
    private String SourceId;
    private String Title;
    /**
     * Type and StateType accept any int and keep values outside the listed codes as given; both
     * read 0 until set, which for StateType is one of its listed codes.
     */
    private int Type;//1有对站  2球队加入结果 3赛事报名  4赛事报名结果
    private String Url;
    private String UserID;
    private String UserName;
    private String keyword;
   /**
    * showBtn and IsInvite are both false on a new instance and change only through their setters.
    */
   private boolean showBtn;
    private boolean IsInvite;//是否是好友邀请
    private int StateType;//0-未邀请 1-已邀请 2-拒绝邀请 3-已回复 4-我的 5 暂无（什么都不需要做）

    /**
     * Contents is a separate field from MessageContent; setting one leaves the other untouched.
     */
    private String Contents;

    public boolean isInvite() {
        return IsInvite;
    }

    public void setIsInvite(boolean isInvite) {
        IsInvite = isInvite;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public int getStateType() {
        return StateType;
    }

    public void setStateType(int stateType) {
        StateType = stateType;
    }

    /**
     * isRead() and getIsRead() both return the same IsRead field, so either name gives the same
     * answer.
     */
    public boolean isRead() {
        return IsRead;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }


    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public void setMessagePushId(String messagePushId) {
        MessagePushId = messagePushId;
    }

    public void setMessagePushUserID(String messagePushUserID) {
        MessagePushUserID = messagePushUserID;
    }

    public int getPushType() {
        return PushType;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    public void setPushUserID(String pushUserID) {
        PushUserID = pushUserID;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }


    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public String getCreateTime() {
        return CreateTime;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public boolean getIsRead() {
        return IsRead;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public String getMessagePushId() {
        return MessagePushId;
    }

    public String getMessagePushUserID() {
        return MessagePushUserID;
    }

    public String getPushUserID() {
        return PushUserID;
    }

    public String getSourceId() {
        return SourceId;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getKeyword() {
        return keyword;
    }


}
