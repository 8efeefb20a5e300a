package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛报名的一名队员 (报名页在队员选择、信息编辑之间传递)；作为容器时 list 装着已报名的队员。
 */
public class GamePeopleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GamePeopleBean> list;
    private String Userid;
    private String UserName;
    private String UserImg;
    /**
     * 在报名列表中的位置（从0开始）
     */
    private int Position;
    /**
     * 0 不可编辑（已提交），1 信息待填写，2 信息已填写、仍可修改
     */
    private int EditState;
    /**
     * 队长（报名发起人）
     */
    private boolean Leader;
    /**
     * 正式队员（球队成员）；临时添加的队员为 false
     */
    private boolean Formal;
    private boolean ShowDeleteBtn;
    /**
     * 该队员填写的报名信息，未填写时为 null
     */
    private EditInfo InfoBean;

    public List<GamePeopleBean> getList() {
        return list;
    }

    public void setList(List<GamePeopleBean> list) {
        this.list = list;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getEditState() {
        return EditState;
    }

    public void setEditState(int editState) {
        EditState = editState;
    }

    public boolean isLeader() {
        return Leader;
    }

    public void setLeader(boolean leader) {
        Leader = leader;
    }

    public boolean isFormal() {
        return Formal;
    }

    public void setFormal(boolean formal) {
        Formal = formal;
    }

    public boolean isShowDeleteBtn() {
        return ShowDeleteBtn;
    }

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        ShowDeleteBtn = showDeleteBtn;
    }

    public EditInfo getInfoBean() {
        return InfoBean;
    }

    public void setInfoBean(EditInfo infoBean) {
        InfoBean = infoBean;
    }
}
